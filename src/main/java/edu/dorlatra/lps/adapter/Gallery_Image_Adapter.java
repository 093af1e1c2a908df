/*
 * Shows gallery entries, each row with the creation date, the description in the title view, the
 * stored path as text and the picture itself. Rows are inflated once and reused through the holder
 * tag. Every bind builds the image address from a fixed server prefix plus the item's path and has
 * Glide load it, centre-cropped, into the row's ImageView. Glide's memory cache is cleared before
 * each load, so no image is served from that cache.
 */
package edu.dorlatra.lps.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.conts.ServerApiDetails;
import edu.dorlatra.lps.model.GalleryClass;

import java.util.List;

public class Gallery_Image_Adapter extends ArrayAdapter<GalleryClass> {
    List<GalleryClass> gallery_helpers;
    Context context;
    private LayoutInflater inflater;

    /**
     * The list goes only to the superclass, and rows are read back through getItem.
     */
    public Gallery_Image_Adapter(Context context, int resource, List<GalleryClass> details) {
        super(context, resource, details);
        this.context = context;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final GalleryClass item = getItem(position);
        final View view;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The font is loaded and the views are looked up only when a row is inflated. Recycled
        // rows keep both through the tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_imagegallery, null);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + ServerApiDetails.FONT);

            viewHolder = new ViewHolder();
            viewHolder.date = view.findViewById(R.id.date);
            viewHolder.event_title = view.findViewById(R.id.event_title);
            viewHolder.transection_id=view.findViewById(R.id.transection_id);
            viewHolder.image_Ulr=view.findViewById(R.id.image_Ulr);
            viewHolder.image_gallery=view.findViewById(R.id.image_gallery);
            viewHolder.date.setTypeface(typeface);
            viewHolder.event_title.setTypeface(typeface);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.date.setText(item.getCreatedDate());
        viewHolder.event_title.setText(item.getDescription());
        viewHolder.image_Ulr.setText(item.getPath());
        // Every ".." is removed after joining. For example, a path "../uploads/a.jpg" becomes the
        // prefix followed by "/uploads/a.jpg".
        String imagepath = ("http://203.0.113.10"+item.getPath()).replace("..","");

       // Runs on every bind, on the main thread where getView is called, which Glide's clearMemory
       // requires.
       Glide.get(context).clearMemory();

        // Loading into a recycled ImageView replaces the request earlier started on that view, so
        // a reused row does not keep showing the previous picture.
        Glide.with(context).load(imagepath)
                .centerCrop()
                .into(viewHolder.image_gallery);

        return view;

    }


    /**
     * Only date, event_title, transection_id, image_Ulr and image_gallery are looked up at
     * inflation. The other fields stay null.
     */
    private class ViewHolder {
        TextView date;
        TextView event_description;
        TextView event_title; TextView transection_id,image_Ulr;
        ImageView staff_image3;

        ImageView image_gallery;
    }
}
