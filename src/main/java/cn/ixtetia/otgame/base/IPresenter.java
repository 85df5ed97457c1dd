/*
 * Base presenter for a view: getInstance builds a subclass reflectively and attaches the view,
 * while the constructor fills every Service-typed field the subclass declares from ServiceFactory.
 * It also maps a head icon URL to a background color from MetaService's color list.
 */
package cn.ixtetia.otgame.base;

import android.graphics.Color;

import cn.ixtetia.otgame.AppContext;
import cn.ixtetia.otgame.service.MetaService;
import cn.ixtetia.otgame.service.support.Service;
import cn.ixtetia.otgame.service.support.ServiceFactory;

import java.lang.reflect.Field;
import java.util.List;

public abstract class IPresenter<V extends IView> {

    protected V view;

    public IPresenter() {
        injectService();
    }

    /**
     * The class needs an accessible no-arg constructor; the view is set after construction, so it
     * is still null while injectService runs.
     */
    public static <P extends IPresenter> P getInstance(Class<P> clazz, IView view) {
        P presenter = null;
        try {
            presenter = clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        presenter.view = view;
        return presenter;
    }

    public AppContext getAppContext() {
        return AppContext.getInstance();
    }

    private void injectService() {
        Class presenterClz = getClass();
        // getDeclaredFields covers only the concrete class's own fields, not ones inherited from a
        // parent presenter.
        Field[] fields = presenterClz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            Class clazz = field.getType();
            if (Service.class.isAssignableFrom(clazz)) {
                // Fields declared as the Service type itself are skipped; only subtypes are
                // fetched from the factory.
                if (clazz == Service.class) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, ServiceFactory.getInstance(clazz));
                    field.setAccessible(false);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getIconBgColor(String head_icon_url) {
        MetaService metaService = ServiceFactory.getInstance(MetaService.class);
        int index = getIconId(head_icon_url);
        List<String> colors = metaService.getStudentHeadBgColors();
        String color = colors.get(index);
        return Color.parseColor(color);
    }

    /**
     * Example: ".../12.png" gives "12", the text between the last slash and ".png", so the result
     * is 11, a zero-based index into the color list.
     */
    public int getIconId(String head_icon_url) {
        int ret = -1;
        int aPos = head_icon_url.lastIndexOf("/");
        int bPos = head_icon_url.lastIndexOf(".png");
        String idStr = head_icon_url.substring(aPos + 1, bPos);
        ret = Integer.valueOf(idStr) - 1;
        return ret;
    }

}
