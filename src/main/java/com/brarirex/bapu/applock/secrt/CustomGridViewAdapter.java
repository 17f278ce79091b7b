/*
 * Fills a grid with app entries, each cell showing a RecordName's app name and a logo that Picasso
 * loads from a web address built from a fixed base plus the entry's logo value. Recycled cells
 * carry a RecordHolder as their tag, so view lookups happen only when a cell is first inflated.
 */
package com.brarirex.bapu.applock.secrt;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomGridViewAdapter extends ArrayAdapter<RecordName> {
    public static final String LOGO_URL_WEB = "http://apps-catalog.example/Moreapps/";
    Context context;
    int layoutResourceId;
    ArrayList<RecordName> data = new ArrayList<RecordName>();

    public CustomGridViewAdapter(Context context, int layoutResourceId,
                                 ArrayList<RecordName> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;
        Log.d("appname:", "Enter");

        RecordName item = data.get(position);



        // A null convertView means no cell can be reused, so a new one is inflated and its views
        // are looked up once.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.item_text);
            holder.imageItem = (ImageView) row.findViewById(R.id.item_image);
        } else {
            holder = (RecordHolder) row.getTag();
        }


        holder.txtTitle.setText(item.getAppName());
        // The logo value is appended to the base unchanged, so it has to be a path relative to
        // that base, e.g. the base followed by icon.png.
        String img_full_path=LOGO_URL_WEB+item.getLogo();
        Picasso.with(context).load(img_full_path).into(holder.imageItem);
        // The tag is set on every call, recycled cells included, so getTag returns the holder the
        // next time the cell is reused.
        row.setTag(holder);

        return row;
    }

    @Override
    public int getCount() {
        // Counts from the list given to the constructor, which is the same list handed to
        // ArrayAdapter.
        return data.size();
    }

    static class RecordHolder {
        TextView txtTitle;
        ImageView imageItem;
    }
}
