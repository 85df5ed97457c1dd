package me.alritra.mowidroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import me.alritra.mowidroid.kit.ApplicationKit;
import me.alritra.mowidroid.kit.DimenKit;
import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.ui.inject.LayoutInject;

/**
 * Base Activity in which sets default components ( actionbar etc.) and
 * provides callbacks for lifecycle control ( initWindow, handleIntent, initActionBar, initUI)
 *
 *  Views must be bound when extending MowiActivity in the method bindViews
 *
 * Member Objects available:
 *
 *  self - contains a reference to this Activity used for accessing the activity instance from inner classes
 */
public abstract class MowiActivity extends AppCompatActivity {

    protected Activity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // self is assigned before any hook runs, so every hook may use it.
        self = this;
        // Hooks run in a fixed order: window, layout injection, view binding, intent, action bar,
        // UI, data. Each hook may rely on the ones before it.
        initWindow();
        LayoutInject.injectActivity(this);
        bindViews();
        Intent intent = getIntent();
        // extras may still be null when the intent carries none.
        if(intent != null) {
            handleIntent(intent, intent.getExtras());
        }
        // The action bar is null under a theme without one, and then initActionBar is skipped.
        if(getSupportActionBar() != null) {
            initActionBar(getSupportActionBar());
        }
        initUI();
        initData();

    }

    /**
     * Set extra properties of the activity window such as title, loading, etc.
     */
    protected void initWindow(){};

    /**
     * handle intent's data and extras
     *
     * @param intent startIntent
     * @param extras extras of the intent
     */
    protected void handleIntent(Intent intent, Bundle extras){};

    /**
     * initialise the actionbar (Title, HomeButton, Search etc.)
     */
    protected void initActionBar(ActionBar actionBar){
        // The default shows the up button and uses the app name as the title; override this to
        // change either.
        actionBar.setDisplayHomeAsUpEnabled(true);
        setActionBarTitle(defineActionBarTitle());
    };

    /**
     * initialise the UI
     */
    protected void initUI(){};

    /**
     * initialise member objects
     */
    protected void initData(){};

    /**
     * re render UI based on changes that have taken place in objects
     */
    protected void updateUI(){};

    /**
     * Set the title that is displayed in the Action Bar
     */
    protected void setActionBarTitle(String title){
        ActionBar api16ActonBar = getSupportActionBar();
        if (api16ActonBar != null) {
            api16ActonBar.setTitle(title);
        }
    };

    /**
     * Define the title that is displayed in the Action Bar
     */
    protected String defineActionBarTitle(){
        // This may be null if the label cannot be read.
        return ApplicationKit.getApplicationName(getApplication());
    };

    /**
     * Bind view to variables
     */
    protected abstract void bindViews();

    /**
     * get content view
     */
    protected View getRootView(){
        // android.R.id.content holds the inflated layout, and its first child is that layout's
        // root. The result is null before any content is set.
        ViewGroup contentViewGroup = ((ViewGroup)findViewById(android.R.id.content));
        View rootView = null;
        if(contentViewGroup != null) {
            rootView = contentViewGroup.getChildAt(0);
        }
        return rootView;
    };

    protected int dp(int dp){
        return DimenKit.dip2px(this, dp);
    }

    protected int getColour(int colourResId){
        return ResourceKit.getColor(this, colourResId);

    }

    protected float getDimen(int dimenResid){
        return ResourceKit.getDimen(this, dimenResid);

    }
}
