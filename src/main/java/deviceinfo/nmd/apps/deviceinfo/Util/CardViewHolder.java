/*
 * Caches the header, icon, content and ad views of one hardware card row and starts an ad load for
 * that row.
 */
package deviceinfo.nmd.apps.deviceinfo.Util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import deviceinfo.nmd.apps.deviceinfo.R;

public class CardViewHolder extends RecyclerView.ViewHolder {
    public MyTextView titleView;
    public ImageView iconView;
    public LinearLayout contentLayout;
    AdView adView;

    public CardViewHolder(View itemView) {
        super(itemView);
        titleView=itemView.findViewById(R.id.tv_card_header);
        iconView=itemView.findViewById(R.id.icon_img);
        contentLayout=itemView.findViewById(R.id.layout_content);
        adView=itemView.findViewById(R.id.adView);
        // A new request is made once per holder, when RecyclerView creates it, not each time a
        // recycled holder is bound again.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
