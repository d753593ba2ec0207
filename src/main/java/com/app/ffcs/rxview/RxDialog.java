/*
 * Base for full-height dialog fragments with a transparent, padding-free window. onCreate runs
 * before onCreateView, so the asset font and mFontSize are ready when onCreateView inflates the
 * subclass's getLayoutResId layout and passes it to initView. onActivityCreated turns off dialog
 * mode when no dialog exists.
 */
package com.app.ffcs.rxview;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.ffcs.R;
import com.app.ffcs.utils.MathUtils;

public abstract class RxDialog extends DialogFragment {

    protected Context mContext;
    private View mParentView;
    private Window window;
    protected Typeface font;
    protected float mFontSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FFfont.ttf");
        // 55 px converted through MathUtils.px2sp for the current display; subclasses apply it as
        // a text size.
        mFontSize = MathUtils.px2sp(mContext, 55);
        setStyle(STYLE_NO_TITLE, android.R.style.Animation_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(getLayoutResId(), null, false);

        window = getDialog().getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.alpha = 1.0f;
        window.setAttributes(wlp);

        if (wlp != null) {
            wlp.gravity = Gravity.CENTER;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        initView(mParentView, savedInstanceState);


        return mParentView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Clearing showsDialog before super makes the fragment act as a plain view instead of
        // placing its view into a dialog that does not exist.
        if (getDialog() == null)
            setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(View layout, Bundle savedInstanceState);


}
