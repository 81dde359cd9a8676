/*
 * Shows one custom toast at a time. Each showText overload picks a duration and icon type and
 * calls showToast. That has initToast cancel the last toast, inflate R.layout.toast into a new
 * instance and set the text, then sets duration and icon and shows it. The toast and its two views
 * sit in static fields, so each call replaces what the last set.
 */
package test.liruimin.utils.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import test.liruimin.utils.R;

public class ToastUtil extends Toast {
    /**
     * Type codes: TYPE_TRUE (0) shows addimg_1x, TYPE_FALSE (1) shows back1, and TYPE_HIDE (-1)
     * hides the icon. The showText overloads pass these constants.
     */
    private static final int TYPE_FALSE = 1;
    private static final int TYPE_HIDE = -1;
    private static final int TYPE_TRUE = 0;
    /**
     * Latest toast made by initToast. It is null until the first show, which is why cancelToast
     * checks it.
     */
    private static ToastUtil toast = null;
    private static ImageView iv_toast_img = null;
    private static TextView tv_toast_text = null;


    private static void showToast(Context context, CharSequence text, int duration, int type)
    {
        initToast(context, text);
        // Toast.LENGTH_LONG is kept. Any other value becomes LENGTH_SHORT.
        if (duration == Toast.LENGTH_LONG)
            toast.setDuration(Toast.LENGTH_LONG);
        else
            toast.setDuration(Toast.LENGTH_SHORT);

        // With the icon hidden no animation runs. Any type other than TYPE_HIDE or TYPE_TRUE falls
        // to the back1 icon.
        if (type == TYPE_HIDE)
        {
            iv_toast_img.setVisibility(View.GONE);
        }
        else
        {
            if (type == TYPE_TRUE)
                iv_toast_img.setBackgroundResource(R.mipmap.addimg_1x);
            else
                iv_toast_img.setBackgroundResource(R.mipmap.back1);

            iv_toast_img.setVisibility(View.VISIBLE);

            // Spins the icon one full turn around its vertical axis over 1.7 seconds each time an
            // icon is shown.
            ObjectAnimator.ofFloat(iv_toast_img, "rotationY", new float[] { 0.0F, 360.0F })
                    .setDuration(1700L)
                    .start();
        }
        toast.show();
    }

    public ToastUtil(Context context)
    {
        super(context);
    }

    public static void cancelToast()
    {
        if (toast != null)
            toast.cancel();
    }

    @Override
    public void cancel()
    {
        // Exceptions from Toast.cancel are dropped, so cancelToast does not pass them to its
        // caller.
        try
        {
            super.cancel();
            return;
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void show()
    {
        // Exceptions from Toast.show are dropped in the same way, so showToast ends quietly if
        // showing fails.
        try
        {
            super.show();
            return;
        }
        catch (Exception e)
        {
        }
    }

    private static void initToast(Context context, CharSequence text)
    {
        try
        {
            // Cancelling first keeps only one toast on screen before the static field is pointed
            // at the new instance.
            cancelToast();
            toast = new ToastUtil(context);
            // Inflated with no parent. The layout must hold iv_toast_img and iv_toast_text, which
            // showToast then uses through the static fields.
            View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast, null);
            iv_toast_img = (ImageView)view.findViewById(R.id.iv_toast_img);
            tv_toast_text = ((TextView)view.findViewById(R.id.iv_toast_text));
            tv_toast_text.setText(text);
            toast.setView(view);
            // The toast is shifted 70 px down from the centre.
            toast.setGravity(Gravity.CENTER, 0, 70);
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void showText(Context context, CharSequence text)
    {
        // A short toast with the icon hidden.
        showToast(context, text, Toast.LENGTH_SHORT, TYPE_HIDE);
    }

    public static void showText(Context context, CharSequence text, boolean success)
    {
        if (success)
        {
            showToast(context, text, Toast.LENGTH_SHORT, TYPE_TRUE);
            return;
        }
        showToast(context, text, Toast.LENGTH_SHORT, TYPE_FALSE);
    }

    public static void showText(Context context, CharSequence text, int duration)
    {
        showToast(context, text, duration, TYPE_HIDE);
    }

    /**
     * duration is passed through to showToast, and success selects the addimg_1x icon over back1.
     */
    public static void showText(Context context, CharSequence text, int duration, boolean success)
    {
        if (success)
        {
            showToast(context, text, duration, TYPE_TRUE);
            return;
        }
        showToast(context, text, duration, TYPE_FALSE);
    }
}
