// Stand-in for AppIntro's AppIntroFragment (AppIntro is not served by Maven Central): one slide
// (title, image, description on a coloured background), its views built in code.
package com.github.appintro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

public final class AppIntroFragment extends Fragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_IMAGE = "image_drawable";
    private static final String ARG_BG_COLOR = "bg_color";
    private static final String ARG_TITLE_COLOR = "title_color";
    private static final String ARG_DESCRIPTION_COLOR = "description_color";
    private static final String ARG_TITLE_FONT = "title_typeface_res";
    private static final String ARG_DESCRIPTION_FONT = "description_typeface_res";
    private static final String ARG_BG_DRAWABLE = "bg_drawable";

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description) {
        return newInstance(title, description, 0);
    }

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable) {
        return newInstance(title, description, imageDrawable, 0);
    }

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
            int backgroundColor) {
        return newInstance(title, description, imageDrawable, backgroundColor, 0);
    }

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
            int backgroundColor, int titleColor) {
        return newInstance(title, description, imageDrawable, backgroundColor, titleColor, 0);
    }

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
            int backgroundColor, int titleColor, int descriptionColor) {
        return newInstance(title, description, imageDrawable, backgroundColor, titleColor, descriptionColor, 0);
    }

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
            int backgroundColor, int titleColor, int descriptionColor, int titleTypefaceFontRes) {
        return newInstance(title, description, imageDrawable, backgroundColor, titleColor, descriptionColor,
                titleTypefaceFontRes, 0);
    }

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
            int backgroundColor, int titleColor, int descriptionColor, int titleTypefaceFontRes,
            int descriptionTypefaceFontRes) {
        return newInstance(title, description, imageDrawable, backgroundColor, titleColor, descriptionColor,
                titleTypefaceFontRes, descriptionTypefaceFontRes, 0);
    }

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
            int backgroundColor, int titleColor, int descriptionColor, int titleTypefaceFontRes,
            int descriptionTypefaceFontRes, int backgroundDrawable) {
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_DESCRIPTION, description);
        args.putInt(ARG_IMAGE, imageDrawable);
        args.putInt(ARG_BG_COLOR, backgroundColor);
        args.putInt(ARG_TITLE_COLOR, titleColor);
        args.putInt(ARG_DESCRIPTION_COLOR, descriptionColor);
        args.putInt(ARG_TITLE_FONT, titleTypefaceFontRes);
        args.putInt(ARG_DESCRIPTION_FONT, descriptionTypefaceFontRes);
        args.putInt(ARG_BG_DRAWABLE, backgroundDrawable);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        int padding = dp(24);
        page.setPadding(padding, padding, padding, padding);
        if (args.getInt(ARG_BG_DRAWABLE) != 0) {
            page.setBackgroundResource(args.getInt(ARG_BG_DRAWABLE));
        } else if (args.getInt(ARG_BG_COLOR) != 0) {
            page.setBackgroundColor(args.getInt(ARG_BG_COLOR));
        }

        TextView title = text(args.getCharSequence(ARG_TITLE), 24, args.getInt(ARG_TITLE_COLOR), args.getInt(ARG_TITLE_FONT));
        page.addView(title);

        if (args.getInt(ARG_IMAGE) != 0) {
            ImageView image = new ImageView(requireContext());
            image.setImageResource(args.getInt(ARG_IMAGE));
            image.setAdjustViewBounds(true);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f);
            imageParams.setMargins(0, dp(16), 0, dp(16));
            page.addView(image, imageParams);
        }

        TextView description = text(args.getCharSequence(ARG_DESCRIPTION), 16,
                args.getInt(ARG_DESCRIPTION_COLOR), args.getInt(ARG_DESCRIPTION_FONT));
        page.addView(description);
        return page;
    }

    private TextView text(CharSequence value, int sizeSp, int color, int fontRes) {
        TextView view = new TextView(requireContext());
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (color != 0) {
            view.setTextColor(color);
        }
        if (fontRes != 0) {
            try {
                Typeface typeface = ResourcesCompat.getFont(requireContext(), fontRes);
                if (typeface != null) {
                    view.setTypeface(typeface);
                }
            } catch (RuntimeException fontMissing) {
                // keep the default typeface
            }
        }
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
