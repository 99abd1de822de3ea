/*
 * Runs a three-page swipeable intro and then hands off to MainActivity. Each page is an empty
 * fragment, so the title, description and dot indicators sit outside the pager and are rewritten
 * from the parallel titles and descriptions arrays whenever a page is selected. currentPage is the
 * state shared by the page listener, which writes it, and the forward button, which reads it. On
 * page index 2 the button saves the StartIntro flag in the "app_center" preferences, opens
 * MainActivity and finishes; on any other page it advances one page.
 */
package com.braranor.meera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.mymotion.effectmotion.R;

public class AppIntroActivity extends AppCompatActivity {
    /**
     * Only the page listener writes this, and the forward button reads it; it is 0 until a page is
     * first selected.
     */
    public int currentPage;
    public TextView descriptionText;
    /**
     * Set to 3 in onCreate rather than taken from titles.length; it must stay equal to the page
     * count because onPageSelected indexes dots by page position.
     */
    public int dotCount;
    public ImageView[] dots;
    public LinearLayout dotsContainer;
    public ImageView forwardButton;
    public PagerAdapter pagerAdapter;
    /**
     * Index i is the title of page i and matches descriptions[i]; its length is the adapter's page
     * count.
     */
    public String[] titles = new String[]{"Motion Path", "Freeze Object", "Effects"};
    public TextView titleText;
    public String[] descriptions = new String[]{"Draw the Path and Motion your photo in a few seconds.", "Select the area that you don't want to move.", "Add effects to your photo and make it more beautiful."};
    public ViewPager viewPager;

    /**
     * An inner class, so getCount can read the activity's titles array.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {
        public IntroPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // One plain page per title.
        @Override
        public Fragment getItem(int position) {
            // The layout id constructor inflates intro_page with no per-page data; all page text
            // lives outside the pager.
            return new Fragment(R.layout.intro_page);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full screen is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_intro);
        this.viewPager = findViewById(R.id.viewPager);
        this.descriptionText = findViewById(R.id.intro_tv_description);
        this.titleText = findViewById(R.id.textView);
        this.dotsContainer = findViewById(R.id.sliderDots);
        this.forwardButton = findViewById(R.id.intro_iv_forwardnavigation);
        this.pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // Builds one grey dot per page inside sliderDots.
        this.dotCount = 3;
        this.dots = new ImageView[this.dotCount];
        for (int i = 0; i < this.dotCount; i++) {
            this.dots[i] = new ImageView(this);
            this.dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            // The margins are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 0, 8, 0);
            this.dotsContainer.addView(this.dots[i], layoutParams);
        }
        // Page 0 is shown first, so its dot starts active.
        this.dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Stored so the forward button knows whether this is the last page.
                AppIntroActivity.this.currentPage = i;

                // Only positions 0 to 2 update the text; any other position leaves it as it was
                // but still indexes dots below.
                if (i == 0) {
                    AppIntroActivity.this.descriptionText.setText(AppIntroActivity.this.descriptions[0]);
                    AppIntroActivity.this.titleText.setText(AppIntroActivity.this.titles[0]);

                } else if (i == 1) {
                    AppIntroActivity.this.descriptionText.setText(AppIntroActivity.this.descriptions[1]);
                    AppIntroActivity.this.titleText.setText(AppIntroActivity.this.titles[1]);

                } else if (i == 2) {
                    AppIntroActivity.this.descriptionText.setText(AppIntroActivity.this.descriptions[2]);
                    AppIntroActivity.this.titleText.setText(AppIntroActivity.this.titles[2]);

                }
                // Every dot is reset before the selected one is lit, so exactly one stays active;
                // moving from page 0 to 1 greys all three, then lights dots[1].
                for (int dot = 0; dot < AppIntroActivity.this.dotCount; dot++) {
                    AppIntroActivity.this.dots[dot].setImageDrawable(ContextCompat.getDrawable(AppIntroActivity.this.getApplicationContext(), R.drawable.non_active_dot));

                }
                AppIntroActivity.this.dots[i].setImageDrawable(ContextCompat.getDrawable(AppIntroActivity.this.getApplicationContext(), R.drawable.active_dot));
            }
        };
        // register the page change listener on the pager's listener list
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        // currentPage is still 0 on a fresh activity, so this fills in the first page's text,
        // which the listener has not set.
        if (this.currentPage == 0) {
            this.descriptionText.setText(this.descriptions[this.currentPage]);
            this.titleText.setText(this.titles[this.currentPage]);
        }
        this.forwardButton.setOnClickListener(view -> {
            // commit writes the flag synchronously before MainActivity starts, and finish keeps
            // the intro off the back stack.
            if (this.currentPage == 2) {
                this.getSharedPreferences("app_center", MODE_PRIVATE).edit().putBoolean("StartIntro", true).commit();
                startActivity(new Intent(this, MainActivity.class));
                this.finish();
            } else {
                // The smooth scroll fires onPageSelected, which updates currentPage, the text and
                // the dots.
                this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1, true);
            }
        });
    }
}
