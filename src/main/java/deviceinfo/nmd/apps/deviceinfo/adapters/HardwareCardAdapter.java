/*
 * Shows seven groups of device details as cards in a RecyclerView. The seven lists of name/value
 * pairs are loaded once from AppInventory in the constructor, so the cards show values as of that
 * moment. Each bind picks a list, title and icon by position and clears the card's content layout.
 * It then inflates one detail row per pair, or a single blank row when the list is empty. The
 * number of cards comes from SchemaVersion rather than from the lists.
 */
package deviceinfo.nmd.apps.deviceinfo.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import deviceinfo.nmd.apps.deviceinfo.R;
import deviceinfo.nmd.apps.deviceinfo.Util.CardViewHolder;
import deviceinfo.nmd.apps.deviceinfo.Util.MyTextView;
import deviceinfo.nmd.apps.deviceinfo.util.AppInventory;
import deviceinfo.nmd.apps.deviceinfo.util.SchemaVersion;
import deviceinfo.nmd.apps.deviceinfo.model.StringPair;

import java.util.ArrayList;

public class HardwareCardAdapter extends RecyclerView.Adapter<CardViewHolder> {


    private ArrayList<StringPair> androidInfo,batteryInfo,buildInfo,communicationInfo,cpuInfo,memoryInfo,storageInfo;
    /**
     * onCreateViewHolder appends every card view it inflates here, and nothing in this class
     * removes entries.
     */
    private ArrayList<View> views=new ArrayList<View>();


    public HardwareCardAdapter(Context context){
        this.androidInfo = AppInventory.loadAndroidInfo(context);
        this.batteryInfo= AppInventory.loadBatteryInfo(context);
        this.buildInfo= AppInventory.loadBuildInfo(context);
        this.communicationInfo = AppInventory.loadCommunicationInfo(context);
        this.cpuInfo= AppInventory.loadCpuInfo(context);
        this.memoryInfo= AppInventory.loadMemoryInfo(context);
        this.storageInfo= AppInventory.loadStorageInfo(context);
        Log.d("ARRAY DATA :",String.valueOf(buildInfo));
    }
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_row_hardware_card,parent,false);
        views.add(view);
        Log.d("ARRAY SIZE ;;; :",String.valueOf(view));
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // Holders are recycled, so rows from the previous bind must be removed first; otherwise
        // the old card's rows would stay above the new ones.
        holder.contentLayout.removeAllViews();
        // Only positions 0 to 6 assign a list: 0 Android, 1 battery, 2 build, 3 communication, 4
        // CPU, 5 memory and 6 storage.
        ArrayList<StringPair> list=null;

        Log.d("ARRAY SIZE :",String.valueOf(position));
        if (position == 0) {
            list = androidInfo;
            holder.titleView.setText("Android Infomation");
            holder.iconView.setImageResource(R.drawable.icons8androidos);

        }else if (position == 1){
            list = batteryInfo;
            holder.titleView.setText("Battery Infomation");
            holder.iconView.setImageResource(R.drawable.icons8chargingbattery);
        }else if (position == 2){
            list = buildInfo;
            holder.titleView.setText("Build Infomation");
            holder.iconView.setImageResource(R.drawable.iconsbuild);

        }else if (position == 3){
            list = communicationInfo;
            holder.titleView.setText("Communication Infomation");
            holder.iconView.setImageResource(R.drawable.iconssensor);
        }else if (position == 4){
            list = cpuInfo;
            holder.titleView.setText("CPU Infomation");
            holder.iconView.setImageResource(R.drawable.icons8processorfilled);

        }else if (position == 5){
            list = memoryInfo;
            holder.titleView.setText("Memory Infomation");
            holder.iconView.setImageResource(R.drawable.icons8memoryslot);

        }else if (position == 6){
            list = storageInfo;
            holder.titleView.setText("Storage Infomation");
            holder.iconView.setImageResource(R.drawable.iconsmicrosd);

        }


        MyTextView titleView;
        TextView detailView;
        View rowView;
        Context mContext=holder.contentLayout.getContext();

        if(list.size()>0){
            for (int i=0; i<list.size(); i++){
                // Each row is inflated without a parent and then added to the card's content
                // layout, one row per pair in list order.
                rowView=LayoutInflater.from(mContext)
                        .inflate(R.layout.view_row_hardware_card_detail, null, false);
                titleView=rowView.findViewById(R.id.tv_title);
                titleView.setText((list.get(i).getFirst()));
                detailView=rowView.findViewById(R.id.tv_detail);
                String value=list.get(i).getSecond();
                // An empty value is shown as "-", so a pair whose second part is "" still gets a
                // visible detail.
                if(value.equals("")){
                    value="-";
                }
                detailView.setText(value);
                holder.contentLayout.addView(rowView);
            }

        }
        else{
            // An empty list still gets one blank row, so the card body is not left empty.
            rowView=LayoutInflater.from(mContext)
                    .inflate(R.layout.view_row_hardware_card_blank, null, false);
            holder.contentLayout.addView(rowView);
        }
    }

    @Override
    public int getItemCount() {
        // Logs the same count that is returned below.
        Log.d("ARRAY SIZE --- :",String.valueOf(SchemaVersion.getHardwareCardCount()));

        // The card count comes from SchemaVersion.getHardwareCardCount(), not from the seven lists.
        // It must stay between 0 and 7.
        return SchemaVersion.getHardwareCardCount();
    }


}
