/*
 * Shows the security questions as a single-choice list whose selection lives in PreferenceHelper
 * rather than in the adapter. Each bind compares the stored "selected-key" with the row position
 * to show or hide the check image, and replaces the holder's ClickListener. A plain tap saves the
 * position as text under "selected-key" and the question under "selected-que".
 * notifyDataSetChanged then rebinds every row, so the old check disappears and the new one
 * appears.
 */
package com.astuetz.viewpager.extensions.sample.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.util.PreferenceHelper;
import com.brarirex.bapu.applock.secrt.R;

import java.util.List;

public class SecurityQueAdapter extends RecyclerView.Adapter<SecurityQueAdapter.LanguageViewHolder> {

    private List<QueData> languagesList;

    public SecurityQueAdapter(List<QueData> itemList) {
        this.languagesList = itemList;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.item_security_que, parent, false);
        LanguageViewHolder lvh = new LanguageViewHolder(view);

        return lvh;
    }

    public static final int[] SECRETQUESTIONIDS = {
            R.string.password_question_01,
            R.string.password_question_02,
            R.string.password_question_03,
            R.string.password_question_04,
            R.string.password_question_05,
            R.string.password_question_06,
            R.string.password_question_07,
            R.string.password_question_08,
            R.string.password_question_09};

    @Override
    public void onBindViewHolder(final LanguageViewHolder languageViewHolder, final int position) {

        languageViewHolder.langName.setText(languagesList.get(position).queName);
        Log.e("TAG", "bind" + position);

        // The stored key is a string, hence parseInt. The "-1" fallback matches no row because
        // positions start at 0, so nothing is checked until the first tap.
        if (Integer.parseInt(PreferenceHelper.getString("selected-key", "-1")) == position) {
            languageViewHolder.selectedImage.setVisibility(View.VISIBLE);
            Log.e("TAG", "visible" + position);
        } else {
            languageViewHolder.selectedImage.setVisibility(View.INVISIBLE);
        }
        // The listener's own position argument shadows the captured one and comes from
        // getAdapterPosition at tap time, so the saved row is the one the holder shows when it is
        // tapped.
        languageViewHolder.setClickListener(new LanguageViewHolder.ClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {
                if (isLongClick) {
                    Log.e("TAG", "longclick");
                } else if (position != RecyclerView.NO_POSITION) {
                    // NO_POSITION comes from a tap that lands before the rebuild's layout pass.
                    Log.e("TAG", "click");
                    PreferenceHelper.putString("selected-key", position + "");
                    PreferenceHelper.putString("selected-que", languagesList.get(position).queName);
                    Log.e("TAG", "click" + languageViewHolder.context);
                    // A full refresh is needed because the previously checked row is not tracked
                    // and could be anywhere in the list.
                    notifyDataSetChanged();
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return languagesList == null ? 0 : languagesList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        CardView cardView;
        TextView langName;
        /**
         * The check mark is shown only on the row that matches the saved selection.
         */
        ImageView selectedImage;
        Context context;

        public ClickListener clickListener;

        LanguageViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.lang_cardview);
            langName = (TextView) itemView.findViewById(R.id.lang_name);
            selectedImage = (ImageView) itemView.findViewById(R.id.selected_image);
            context = itemView.getContext();

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public interface ClickListener {
            public void onClick(View v, int position, boolean isLongClick);
        }

        public void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // This relies on onBindViewHolder having set clickListener, which happens before the
            // row is shown.
            clickListener.onClick(v, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getAdapterPosition(), true);
            // Returning true consumes the long press, so no plain click, and no selection change,
            // follows it.
            return true;
        }
    }
}
