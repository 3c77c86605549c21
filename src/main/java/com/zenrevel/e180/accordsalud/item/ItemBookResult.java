/*
 * Renders one Book search result as a list row: the center's address, name, speciality, phone and
 * image, an optional doctor name, a highlight icon and, when enabled, the straight-line distance
 * from the device's stored location. getView refills the row from data on each call, ImageLoader
 * fetches the image, and SingletonCurrentPosition supplies the origin for the distance. A click
 * passes the Book, with a null view, to the listener set through setOnClickOnBookResult, and
 * setShowDistance decides whether the distance field appears.
 */
package com.zenrevel.e180.accordsalud.item;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.SingletonCurrentPosition;
import com.zenrevel.e180.accordsalud.model.Book;
import com.zenrevel.e180.accordsalud.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;

public class ItemBookResult implements Item, View.OnClickListener {

    private Context context;
    private ViewHolder holder;
    private LayoutInflater layoutInflater;
    private Book data;
    private OnItemClickListenerPlus onClickOnBookResult;
    private boolean showDistance;


    /**
     * Rounds value to places decimals by scaling by 10^places, rounding to a long and scaling
     * back; e.g. 3.14159 with 2 gives 314.159, then 314, then 3.14. A negative places throws
     * IllegalArgumentException, and a scaled value beyond the long range is clamped by Math.round.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        // Only a Book replaces data; null or any other type leaves the previous book in place.
        if(data != null && data instanceof Book){
            this.data = (Book) data;
        }
    }

    @Override
    public View getView(View convertView, Context context) {
        this.context = context;
        if(layoutInflater == null){
            layoutInflater = (LayoutInflater.from(context));
        }

        // A new row is inflated only when there is no view to recycle or its tag is not this
        // ViewHolder; the eight child views are then looked up by id and cached in the tag.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = layoutInflater.inflate(R.layout.item_book_result, null);
            holder = new ViewHolder(convertView);
            holder.tvCenterAddress = (TextView) convertView.findViewById(R.id.item_book_result_address);
            holder.tvCenterName = (TextView) convertView.findViewById(R.id.item_book_result_center_name);
            holder.tvDoctorName = (TextView) convertView.findViewById(R.id.item_book_result_doctor_name);
            holder.ivProminent = (ImageView) convertView.findViewById(R.id.item_book_result_iv_prominent);
            holder.tvCenterPhone = (TextView) convertView.findViewById(R.id.item_book_result_tv_phone);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.item_book_result_image);
            holder.tvSpeciality = (TextView) convertView.findViewById(R.id.item_book_result_speciality);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.item_book_result_tv_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Nothing in the row is filled while no book has been set.
        if(data != null){
            String address = "";
            // The fallback address is assembled only when a street or zone name exists, with
            // missing parts as empty strings; e.g. street "Mitre", number "120", zone "Centro" and
            // no city give "Mitre 120, Centro, ".
            if(data.getStreetName() != null || data.getZoneName() != null) {
                address = validateWordAddress(data.getStreetName())+" "
                        + validateWordAddress(data.getStreetNumber())
                        + ", " + validateWordAddress(data.getZoneName()) + ", "
                        + validateWordAddress(data.getCity());
            }
            // A non-empty full address takes precedence over the assembled one.
            holder.tvCenterAddress.setText(StringUtils.capitalize(data.getFullAddress() != null && !data.getFullAddress().equals("") ? data.getFullAddress() : address));
            holder.tvSpeciality.setText(data.getSpecialityName() != null ? StringUtils.capitalize(data.getSpecialityName()) : "");
            holder.tvCenterName.setText(data.getNomConsultorio() != null ? StringUtils.capitalize(data.getNomConsultorio()) : "");
            // The doctor line uses GONE so the row closes the gap when the result has no
            // practitioner name.
            if(data.getNomPrestador() != null && !data.getNomPrestador().equals("")) {
                holder.tvDoctorName.setVisibility(View.VISIBLE);
                holder.tvDoctorName.setText(StringUtils.capitalize(data.getNomPrestador()));
            } else {
                holder.tvDoctorName.setVisibility(View.GONE);
            }
            // INVISIBLE, unlike GONE, keeps the icon's space, so highlighted and plain results
            // keep the same layout.
            holder.ivProminent.setVisibility(data.getDestacado().equals("V") ? View.VISIBLE : View.INVISIBLE);
            holder.tvCenterPhone.setText(data.getPhoneFormatted() != null ? context.getString(R.string.telephone_2dots) + data.getPhoneFormatted() : "");
            try {
                // The stored image URL is decoded as UTF-8 before loading, so "%20" and "+" become
                // spaces; display options come from the defaults set in the application class.
                String imageUrl = URLDecoder.decode(data.getImageURL(), "UTF-8");
                ImageLoader.getInstance().displayImage(imageUrl, holder.ivImage);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if(showDistance) {
                // Coordinates are parsed only when the text is non-empty and not the literal
                // "null"; otherwise the field shows "- km".
                if (data.getLatitudeAndLongitude() != null && !data.getLatitudeAndLongitude().isEmpty() && !data.getLatitudeAndLongitude().equalsIgnoreCase("null")) {
                    holder.tvDistance.setVisibility(View.VISIBLE);
                    // current location
                    Location locationA = SingletonCurrentPosition.getInstance().getLocation();
                    // get coordinates
                    String[] latAndLong = data.getLatitudeAndLongitude().split(",");
                    // The text is read as "(lat, long)": split on the comma, drop the first
                    // character of the first part and the last character of the trimmed second
                    // part, e.g. "(-34.6, -58.4)" yields -34.6 and -58.4.
                    double latitude = Double.valueOf(latAndLong[0].substring(1));
                    String longitudeText = latAndLong[1].trim();
                    double longitude = Double.valueOf(longitudeText.substring(0, longitudeText.length() - 1));

                    // other location
                    Location locationB = new Location("locationA");
                    locationB.setLatitude(latitude);
                    locationB.setLongitude(longitude);

                    // distance
                    double distance = locationA.distanceTo(locationB) / 1000.0;  // divide for km
                    DecimalFormat df = new DecimalFormat("0.0");
                    holder.tvDistance.setText(df.format(distance) + " km");
                } else {
                    holder.tvDistance.setVisibility(View.VISIBLE);
                    holder.tvDistance.setText("- km");
                }
            } else {
                holder.tvDistance.setVisibility(View.GONE);
            }
        }

        convertView.setOnClickListener(this);
        return convertView;
    }

    public class ViewHolder {
        TextView tvCenterAddress;
        TextView tvCenterName;
        TextView tvDoctorName;
        ImageView ivProminent;
        TextView tvCenterPhone;
        ImageView ivImage;
        TextView tvSpeciality;
        TextView tvDistance;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public void onClick(View v) {
        if(onClickOnBookResult != null) {
            // The listener receives null as the view, so it has to identify the result from the
            // Book alone.
            onClickOnBookResult.onClick(null, data);
        }
    }

    public OnItemClickListenerPlus getOnClickOnBookResult() {
        return onClickOnBookResult;
    }

    public void setOnClickOnBookResult(OnItemClickListenerPlus onClickListener) {
        this.onClickOnBookResult = onClickListener;
    }

    public boolean isShowDistance() {
        return showDistance;
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    /**
     * Maps null to an empty string so the address concatenation never prints "null".
     */
    private String validateWordAddress(String word){
        return word == null ? "" : word;
    }
}
