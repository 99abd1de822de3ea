/*
 * Lets subclasses handle clicks in handleClick, to which onClick passes the clicked view.
 */
package app.util;

import android.view.View;

/**
 * A click listener that hands each click to handleClick.
 */
public abstract class ClickAction implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        handleClick(view);
    }

    public abstract void handleClick(View view);
}
