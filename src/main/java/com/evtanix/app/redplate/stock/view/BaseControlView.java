/*
 * Base LinearLayout that, at construction, stores its context and a LayoutInflater, and prepares a
 * full-width, wrap-height LayoutParams for subclasses to use when adding children.
 */
package com.evtanix.app.redplate.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BaseControlView extends LinearLayout
{

   public Context mContext;
   public LinearLayout.LayoutParams params;
   public LayoutInflater inflater;

   public BaseControlView(Context context, AttributeSet set)
   {
      super(context, set);
      // FILL_PARENT has the same value as MATCH_PARENT, so children given these params span the
      // layout's width.
      params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
      mContext = context;
      inflater = (LayoutInflater)getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
   }
}
