/*
 * Base for state holders; its constructor runs reset to set the initial state.
 */
package cn.ixtetia.otgame.service.support;

public abstract class Service {
    public Service(){
        reset();
    }

    public abstract void reset();
}
