// Stand-in for AppIntro's AppIntro (AppIntro is not served by Maven Central): a small working
// onboarding activity. It shows the added slides one at a time in a container above a bar with
// Skip, Next and Done buttons (built in code; the buttons carry the tags "skip", "next" and
// "done"). Next shows the next slide, Skip calls onSkipPressed(current slide) and Done, shown on
// the last slide, calls onDonePressed(current slide).
package com.github.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private int current;
    private int containerId;
    private LinearLayout bar;
    private View separator;
    private Button skipButton;
    private Button nextButton;
    private Button doneButton;
    private LinearLayout indicator;
    private int selectedIndicatorColor = 0xFFFFFFFF;
    private int unselectedIndicatorColor = 0x80FFFFFF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        separator = new View(this);
        separator.setBackgroundColor(0x33000000);
        root.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        skipButton = button("skip", "SKIP");
        nextButton = button("next", "\u2192");
        doneButton = button("done", "DONE");
        indicator = new LinearLayout(this);
        indicator.setGravity(Gravity.CENTER);
        bar.addView(skipButton);
        bar.addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton);
        bar.addView(doneButton);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));
        nextButton.setOnClickListener(v -> {
            Fragment old = currentSlide();
            onNextPressed(old);
            if (current < slides.size() - 1) {
                current++;
                show();
                onSlideChanged(old, currentSlide());
            }
        });
        doneButton.setOnClickListener(v -> onDonePressed(currentSlide()));
        updateBar();
    }

    protected void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (slides.size() == 1) {
            current = 0;
            show();
        }
        updateBar();
    }

    protected void onSkipPressed(Fragment currentFragment) {
    }

    protected void onDonePressed(Fragment currentFragment) {
    }

    protected void onNextPressed(Fragment currentFragment) {
    }

    protected void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }

    public void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void setColorSkipButton(int color) {
        skipButton.setTextColor(color);
    }

    public void setColorDoneText(int color) {
        doneButton.setTextColor(color);
    }

    public void setNextArrowColor(int color) {
        nextButton.setTextColor(color);
    }

    public void setIndicatorColor(int selectedIndicatorColor, int unselectedIndicatorColor) {
        this.selectedIndicatorColor = selectedIndicatorColor;
        this.unselectedIndicatorColor = unselectedIndicatorColor;
        updateBar();
    }

    public void setSkipText(CharSequence text) {
        skipButton.setText(text);
    }

    public void setDoneText(CharSequence text) {
        doneButton.setText(text);
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(current);
    }

    private void show() {
        getSupportFragmentManager().beginTransaction().replace(containerId, slides.get(current)).commit();
        updateBar();
    }

    private void updateBar() {
        if (doneButton == null) {
            return;
        }
        boolean last = current >= slides.size() - 1;
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(last ? View.VISIBLE : View.GONE);
        indicator.removeAllViews();
        for (int i = 0; i < slides.size(); i++) {
            TextView dot = new TextView(this);
            dot.setText("\u25CF");
            dot.setPadding(4, 0, 4, 0);
            dot.setTextColor(i == current ? selectedIndicatorColor : unselectedIndicatorColor);
            indicator.addView(dot);
        }
    }

    private Button button(String tag, String text) {
        Button button = new Button(this);
        button.setTag(tag);
        button.setText(text);
        button.setContentDescription(tag);
        button.setBackgroundColor(0);
        return button;
    }
}
