/*
 * Shows the LelinkServiceInfo devices in a RecyclerView, followed by one help row. getItemCount
 * and getItemViewType together put that help row at index devices.size(). Each device row asks
 * MirrorManager for the connected device to decide how to mark itself. A tap asks MirrorManager to
 * connect, unless that device is already the connected one. The help row opens a web page through
 * WebLauncher.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.component.util.StringUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.mirror.R;
import com.belrebex.qoffice.biz.main.MirrorManager;
import com.belrebex.qoffice.biz.main.WebLauncher;

import java.util.List;
import java.util.function.Consumer;

public class MirrorDevicesAdapter extends RecyclerView.Adapter{

    private AppBaseActivity activity;
    /**
     * Holds the caller's list object itself rather than a copy, so later changes to that list show
     * once the adapter is notified.
     */
    private List<LelinkServiceInfo> devices;
    private Consumer<LelinkServiceInfo> listener;

    public MirrorDevicesAdapter(AppBaseActivity activity, List<LelinkServiceInfo> devices,
            Consumer<LelinkServiceInfo> listener) {
        this.activity = activity;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 builds a device row and 1 builds the help row.
        switch (viewType) {
            case 0:
                return new DeviceViewHolder(
                        LayoutInflater.from(activity).inflate(R.layout.item_mirror_device, parent, false));
            case 1:
                return new HelpViewHolder(
                        LayoutInflater.from(activity).inflate(R.layout.item_mirror_help, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only device rows take data. The help row's position equals devices.size(), so
        // devices.get is never called for it.
        if (holder instanceof DeviceViewHolder) {
            ((DeviceViewHolder) holder).bindDevice(devices.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // With no devices nothing is shown, not even the help row. Otherwise one row is added: 3
        // devices give 4 items, with positions 0 to 2 as devices and 3 as help.
        if (CollectionUtils.isEmpty(this.devices)) {
            return 0;
        }
        return this.devices.size() + 1;
    }

    // the row after the last device is the help entry
    @Override
    public int getItemViewType(int position) {
        return position >= devices.size() ? 1 : 0;
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.sub_name_tv)
        TextView subNameTv;
        @BindView(R.id.check_fi)
        FontIcon checkFi;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.divider_view)
        View dividerView;

        private DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Debouncing drops taps that come right after one another, so a double tap starts a
            // single connect.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // The device is read from the tag that bindDevice set, so a recycled row
                    // always acts on the device it currently shows; a row with no tag ignores the
                    // tap.
                    LelinkServiceInfo device = (LelinkServiceInfo) view.getTag();
                    if (device != null) {
                        selectDevice(device);
                    }
                }
            });
        }

        private void selectDevice(LelinkServiceInfo device) {
            LelinkServiceInfo selectedDevice = MirrorManager.getInstance().getConnectedDevice();
            // Devices are matched by uid, not by object identity; tapping the device that is
            // already connected does nothing.
            if (selectedDevice != null && StringUtils.isEqual(device.getUid(), selectedDevice.getUid())) {
                return;
            }
            // Shows the progress bar and hides the check mark while connecting. This state lasts
            // until bindDevice runs again for this row.
            progressBar.setVisibility(View.VISIBLE);
            checkFi.setVisibility(View.GONE);
            MirrorManager.getInstance().connect(activity, device);
        }

        private void bindDevice(LelinkServiceInfo device) {
            itemView.setTag(device);
            subNameTv.setText(device.getUid());

            LelinkServiceInfo selectedDevice = MirrorManager.getInstance().getConnectedDevice();
            // The connected device gets the check mark, the brand colour and its name formatted
            // into mirror_device_ing. Any other device shows its plain name in the dark colour.
            if (selectedDevice != null && StringUtils.isEqual(device.getUid(), selectedDevice.getUid())) {
                checkFi.setVisibility(View.VISIBLE);
                nameTv.setText(activity.getString(R.string.mirror_device_ing, device.getName()));
                nameTv.setTextColor(activity.getResources().getColor(R.color.c_brand));
            } else {
                checkFi.setVisibility(View.GONE);
                nameTv.setText(device.getName());
                nameTv.setTextColor(activity.getResources().getColor(R.color.c_dark));
            }
            // The progress bar is hidden on every bind, which ends the loading state that
            // selectDevice turned on.
            progressBar.setVisibility(View.GONE);
        }
    }

    class HelpViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.help_tv)
        TextView helpTv;

        private HelpViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            helpTv.setOnClickListener(view -> openHelpPage(view));
        }

        private void openHelpPage(View v) {
            WebLauncher.open(activity,
                    "https://help.example/u-h5/show/index.html?name=miracast_help_android_new-hnm&dadian=noneed-1");
        }

    }

}
