/*
 * Base activity that sets context from createContext() in onCreate. Whenever setContentView(int)
 * is called, it runs initViews, initToolbar, initData and initListeners in that order.
 */
package app.listener;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    public Context context;

    @Override
    public void onPause() {
        super.onPause();
    }

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    public abstract void initToolbar();

    public abstract Context createContext();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = createContext();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // These run after super.setContentView, so initViews can already find the inflated views.
        // Only this int overload triggers the sequence.
        initViews();
        initToolbar();
        initData();
        initListeners();
    }
}
