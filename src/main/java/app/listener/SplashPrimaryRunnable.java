/*
 * Runnable for VersionCheckTask that asks the splash activity's adManager to show an ad with fixed
 * arguments.
 */
package app.listener;

import com.braranor.meera.activities.SplashScreenActivity.VersionCheckTask;

public class SplashPrimaryRunnable implements Runnable {
    public final VersionCheckTask owner;

    @Override
    public void run() {
        owner.activity.adManager.showAd(0, "iv_splash", "0", true);
    }

    public SplashPrimaryRunnable(VersionCheckTask task) {
        this.owner = task;
    }

}
