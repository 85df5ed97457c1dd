package me.alritra.mowidroid.ui;

/**
 * Super presenter extended to interact with the view the presenter is attached to
 *
 * Member Objects available:
 *
 *  view - the view currently attached, or null
 */
public abstract class MowiPresenter<View> {


    protected View view;
    public void takeView(View view) {
        // view is set before onTakeView, and onDropView runs before view is cleared, so both hooks
        // see a non-null view.
        this.view = view;
        onTakeView();
    }

    public void dropView() {
        onDropView();
        this.view = null;
    }

    protected void onTakeView(){

    }

    protected void onDropView(){

    }

}
