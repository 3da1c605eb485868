/*
 * Holds the views of one honor list item: the focusable container, medal image, name, description,
 * wear label and a progress area with its bar and text. The fields are filled by
 * HonorAdapter$HonorHolder_ViewBinding from the item view and stay null until that runs.
 */
package com.torrono.kalaok2.biz.honor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

public class HonorAdapter$HonorHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cl_honor_item)
    public CursorConstraintLayout clHonorItem;
    @BindView(R.id.iv_honor)
    public ImageView ivHonor;
    @BindView(R.id.tv_description)
    public TextView tvDescription;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.pb_honor)
    public ProgressBar pbHonor;
    @BindView(R.id.ll_progressbar)
    public LinearLayout llProgressbar;
    @BindView(R.id.tv_wear)
    public TextView tvWear;
    @BindView(R.id.tv_honor_name)
    public TextView tvHonorName;

    /**
     * Only passes the item view to RecyclerView.ViewHolder; no field is bound here.
     */
    protected HonorAdapter$HonorHolder(View itemView) {
        super(itemView);
    }
}
