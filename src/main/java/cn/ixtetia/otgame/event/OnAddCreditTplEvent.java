/*
 * Event object that carries one CreditTpl, given at construction.
 */
package cn.ixtetia.otgame.event;

import cn.ixtetia.otgame.bean.CreditTpl;

public class OnAddCreditTplEvent {

    public CreditTpl creditTpl;

    public OnAddCreditTplEvent(CreditTpl creditTpl) {
        this.creditTpl = creditTpl;
    }
}
