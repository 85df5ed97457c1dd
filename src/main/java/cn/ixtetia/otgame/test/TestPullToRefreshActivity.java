/*
 * Test screen for PullToRefreshListView. It shows four fixed rows; on each pull it shows a toast,
 * waits two seconds on an Rx timer and then ends the refresh state. A refresh changes no data, so
 * the rows set in onCreate stay as they are.
 */
package cn.ixtetia.otgame.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import cn.ixtetia.otgame.AppContext;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.widget.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TestPullToRefreshActivity extends Activity {

    PullToRefreshListView listView;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaa_test_pulltorefresh);

        adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1);
        setData();

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new PullToRefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                AppContext.getInstance().toastShort("开始刷新");
                // The timer runs on a new thread, and observeOn moves the callback to the main
                // thread, so finishRefresh runs on the UI thread.
                rx.Observable<Long> observable = rx.Observable.timer(2, TimeUnit.SECONDS);
                observable.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                listView.finishRefresh();
                            }
                        });
            }
        });
    }

    /**
     * Clears the adapter and refills it with "ITEM 0" to "ITEM 3". It must run after the adapter
     * is created, which is why onCreate builds the adapter first.
     */
    private void setData(){
        adapter.clear();
        for(int i=0;i<4;i++){
            adapter.add("ITEM "+i);
        }
    }
}
