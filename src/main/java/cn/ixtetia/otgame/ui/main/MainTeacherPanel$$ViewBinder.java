/*
 * Links MainTeacherPanel's five @Bind fields to views in the source and routes four kinds of input
 * to its handlers. Item taps on the class list go to onClassClick. Taps on the edit button, the
 * likes entry and the create-class button go to goEdit, goZanRecord and goCreateClass. unbind
 * nulls the five fields but leaves all listeners on their views.
 */
package cn.ixtetia.otgame.ui.main;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class MainTeacherPanel$$ViewBinder<T extends cn.ixtetia.otgame.ui.main.MainTeacherPanel> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_imageview, "field 'headImageView'");
    target.headImageView = finder.castView(view, R.id.head_imageview, "field 'headImageView'");
    view = finder.findRequiredView(source, R.id.name_textview, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_textview, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.today_zan_textview, "field 'todayZanTextView'");
    target.todayZanTextView = finder.castView(view, R.id.today_zan_textview, "field 'todayZanTextView'");
    view = finder.findRequiredView(source, R.id.total_zan_textview, "field 'totalZanTextView'");
    target.totalZanTextView = finder.castView(view, R.id.total_zan_textview, "field 'totalZanTextView'");
    // The class list is both a bound field and a listener target, so one lookup serves both, and
    // its description names the field and the method.
    view = finder.findRequiredView(source, R.id.class_listview, "field 'classListView' and method 'onClassClick'");
    target.classListView = finder.castView(view, R.id.class_listview, "field 'classListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onClassClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_button, "method 'goEdit'");
    // Each button click goes through DebouncingOnClickListener, which ignores other debounced
    // clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goEdit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zan_entry, "method 'goZanRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goZanRecord(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_class_button, "method 'goCreateClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCreateClass(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind, any panel method that touches these fields, such as refreshZanData, would
    // throw a NullPointerException.
    target.headImageView = null;
    target.nameTextView = null;
    target.todayZanTextView = null;
    target.totalZanTextView = null;
    target.classListView = null;
  }
}
