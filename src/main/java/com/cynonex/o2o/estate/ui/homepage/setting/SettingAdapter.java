/*
 * Supplies the settings list rows from a fixed list of SelectableItem entries built once in the
 * constructor. Each item's type number picks both the row layout (header, normal, toggle or
 * button) and the text getView fills in. Its checked flag decides whether the row can be clicked
 * and shows an arrow. Most tip texts are read live at bind time from the session, the push
 * registry, VoipManager and the cache folders, so callers refresh them with notifyDataSetChanged.
 * The account name is the one value held in the items, set by refreshUserInfo.
 */
package com.cynonex.o2o.estate.ui.homepage.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cynonex.o2o.common.FileUtils;
import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.core.BusinessManager;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.db.estate.Account;
import com.cynonex.o2o.db.estate.Community;
import com.cynonex.o2o.estate.ui.base.SelectableItem;
import com.cynonex.o2o.estate.util.FileSizeUtils;
import com.cynonex.o2o.estate.util.AppVersionUtil;
import com.cynonex.o2o.estate.util.TextViewHelper;
import com.cynonex.o2o.push.EventRegistry;
import com.cynonex.o2o.voip.VoipManager;
import com.cynonex.voip.sdk.EVVoipAccount;
import com.tonell.cqhodc.wuye.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.evdanor.switchbutton.SwitchButton;

public class SettingAdapter extends BaseAdapter {
    protected Context context;
    /**
     * List order is display order; getCount, getItem and getMenuItem index straight into it.
     */
    protected List<SelectableItem> items;

    /**
     * The activity's push switch listener, attached to the toggle row each time it binds.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * View types returned by getItemViewType. ListView needs them to stay in
     * 0..getViewTypeCount()-1, that is 0 to 3.
     */
    protected final int TYPE_HEADER = 0;
    protected final int TYPE_NORMAL = 1;
    protected final int TYPE_BUTTON = 2;
    protected final int TYPE_TOGGLE = 3;

    public SettingAdapter(Context context, CompoundButton.OnCheckedChangeListener checkedListener) {
        this.context = context;
        items = new ArrayList<>();
        this.checkedListener = checkedListener;
        buildItems();
    }

    /**
     * The checked flag doubles as the enabled flag read by isEnabled. The account and push entries
     * are false, so they take no row clicks and show no arrow; every other added entry is true.
     */
    private void buildItems() {
        SelectableItem item;
        // section headers
        SelectableItem itemHeader = new SelectableItem(0);
        itemHeader.setChecked(true);

        SelectableItem itemHeader1 = new SelectableItem(0);
        itemHeader1.setChecked(true);

        SelectableItem itemHeaderFoot = new SelectableItem(0);
        itemHeaderFoot.setChecked(true);

        SelectableItem itemHeader1Foot = new SelectableItem(0);
        itemHeader1Foot.setChecked(true);

        //账户
        item = new SelectableItem(1);
        item.setChecked(false);
        item.setName(context.getResources().getString(R.string.setting_item_accouut));

        //小区选择
        SelectableItem itemCommunity = new SelectableItem(2);
        itemCommunity.setChecked(true);
        itemCommunity.setName(context.getResources().getString(R.string.setting_item_community));

        //修改密码
        SelectableItem itemPassword = new SelectableItem(3);
        itemPassword.setChecked(true);
        itemPassword.setName(context.getResources().getString(R.string.setting_item_password));

        //人脸解锁
        SelectableItem itemFace = new SelectableItem(10);
        itemFace.setChecked(true);
        itemFace.setName(context.getResources().getString(R.string.setting_item_face));

        //推送
        SelectableItem itemPush = new SelectableItem(4);
        itemPush.setChecked(false);
        itemPush.setName(context.getResources().getString(R.string.setting_item_push));

        //VoIP
        SelectableItem itemViop = new SelectableItem(5);
        itemViop.setChecked(true);
        itemViop.setName(context.getResources().getString(R.string.setting_item_viop));

        //版本更新
        SelectableItem itemVersion = new SelectableItem(7);
        itemVersion.setChecked(true);
        itemVersion.setName(context.getResources().getString(R.string.setting_item_app_version));

        //关于
        SelectableItem itemAbout = new SelectableItem(6);
        itemAbout.setChecked(true);
        itemAbout.setName(context.getResources().getString(R.string.setting_item_about));

        //清除缓存
        SelectableItem itemCleanCache = new SelectableItem(8);
        itemCleanCache.setChecked(true);
        itemCleanCache.setName(context.getResources().getString(R.string.setting_item_clean_cache));

        //登出
        SelectableItem logout = new SelectableItem(9);
        logout.setChecked(true);
        logout.setName(context.getResources().getString(R.string.setting_item_logout));

        //隐私协议
        SelectableItem policy = new SelectableItem(11);
        policy.setChecked(true);
        policy.setName("用户协议与隐私政策");


        // Clearing first keeps a rebuild from duplicating rows. The order that follows is: header,
        // account, community, face unlock, password, second header, push, VoIP, version, clean
        // cache, policy, closing header, which makes 12 entries.
        items.clear();
        items.add(itemHeader);
        items.add(item);
        items.add(itemCommunity);
        items.add(itemFace);
        items.add(itemPassword);
         items.add(itemHeader1);
        items.add(itemPush);
        items.add(itemViop);
        items.add(itemVersion);
        items.add(itemCleanCache);
        items.add(policy);
        items.add(itemHeaderFoot);

    }

    /**
     * The tip is reset to empty first so a recycled row never keeps an old tip; types with no case
     * below stay empty.
     */
    private void bindItem(ViewHolder holder, SelectableItem item, int position) {
        TextViewHelper.setText(holder.title, item.getName());
        TextViewHelper.setText(holder.tip, "");

        if (holder.arrow != null) {
            holder.arrow.setVisibility(isEnabled(position) ? View.VISIBLE : View.INVISIBLE);
        }

        switch (item.getType()) {
            case 1: // account
                holder.tip.setText(item.getValue());
                break;
            case 2: // community
                Community community = BusinessSession.getInstance().getCommunity();
                if (community != null) {
                    holder.tip.setText(community.getName());
                }
                break;
            case 4: // push switch
                // The listener is removed before setChecked, so this programmatic update does not
                // fire the activity's handler and send a push request; it is put back afterwards.
                // Checked means push is disabled.
                holder.switchButton.setOnCheckedChangeListener(null);
                holder.switchButton.setChecked(!EventRegistry.getInstance().isPushEnabled());
                holder.switchButton.setOnCheckedChangeListener(checkedListener);
                break;
            case 5: // VoIP
                holder.tip.setText(voipStatusText());
                break;
            case 7: // app version
                holder.tip.setText(AppVersionUtil.getVersionName(context));
                break;
            case 8: // clean cache
                holder.tip.setText(cacheSizeText());
                break;

            default:
                break;
        }
    }

    /**
     * Sums the same two directories that SettingActivity clears. If the first size fails, both
     * stay 0; if only the second fails, the first is kept. Example: 3 MB of images plus 1 MB of
     * wave files is formatted as the 4 MB total.
     */
    private String cacheSizeText() {
        File fileCache = ImageLoader.getInstance().getDiskCache().getDirectory();
        File waveCache = new File(StoragePaths.getAppRootDir() + "wave/");

        long fileSize = 0;
        long waveSize = 0;
        try {
            fileSize = FileUtils.computeSize(fileCache);
            waveSize = FileUtils.computeSize(waveCache);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return FileSizeUtils.formatFileSize(fileSize + waveSize);
    }

    /**
     * Returns a string resource id, which the TextView resolves. A null or OFFLINE state gives the
     * error text, NONE the none text, ONLINE success and LOGINPROCESS in progress. Any other state
     * shows in progress only while event 57 or 54 is pending, and the error text otherwise.
     */
    public int voipStatusText() {
        int id = R.string.settingAct_cynonex_state_error;
        EVVoipAccount.AccountState state = VoipManager.getInstance().getAccountState();
        if (state != null) {
            if (state == EVVoipAccount.AccountState.NONE) {
                id = R.string.settingAct_cynonex_state_none;
            } else if (state == EVVoipAccount.AccountState.OFFLINE) {
                // offline keeps the error text
            } else if (state == EVVoipAccount.AccountState.ONLINE) {
                id = R.string.settingAct_cynonex_state_success;
            } else if (state == EVVoipAccount.AccountState.LOGINPROCESS) {
                id = R.string.settingAct_cynonex_state_process;
            } else {
                if (BusinessManager.getInstance().getEvent(57L) != null ||
                        BusinessManager.getInstance().getEvent(54L) != null) {
                    id = R.string.settingAct_cynonex_state_process;
                }
            }
        }
        return id;
    }

    public SelectableItem getMenuItem(int index) {
        return items.get(index);
    }

    /**
     * A null account, community or name becomes an empty string. Type 1 and type 2 items take the
     * values, and the redraw shows them.
     */
    public void refreshUserInfo(Account account) {

        Community community = BusinessSession.getInstance().getCommunity();

        String userName = "";
        String communityName = "";
        if (account != null && account.getName() != null) {
            userName = account.getName();
        }

        if (community != null && community.getName() != null) {
            communityName = community.getName();
        }

        for (SelectableItem item : items) {
            if (item.getType() == 1) {
                item.setValue(userName);
            } else if (item.getType() == 2) {
                item.setValue(communityName);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, since the list never changes after construction.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every type not listed is a normal row. Example: type 9 maps to the button layout, though
        // buildItems adds no type 9 entry.
        int type = TYPE_NORMAL;
        switch (items.get(position).getType()) {
            case 0: // header
                type = TYPE_HEADER;
                break;
            case 4: // push switch
                type = TYPE_TOGGLE;
                break;
            case 9: // logout
                type = TYPE_BUTTON;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four TYPE constants, or ListView's recycling breaks.
        return 4;
    }

    @Override
    public boolean isEnabled(int position) {
        // Reads the checked flag set in buildItems; bindItem uses the same result for the arrow.
        return items.get(position).isChecked();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder viewHolder;
        // the view holder is stored under a separate tag key per view type
        if (convertView != null && convertView.getTag(2130903072 + type) != null) {
            viewHolder = (ViewHolder) convertView.getTag(2130903072 + type);
        } else {
            switch (type) {
                case TYPE_HEADER:
                    convertView = LayoutInflater.from(context).inflate(R.layout.general_setting_item_header, parent,
                            false);
                    break;

                case TYPE_NORMAL:
                    convertView = LayoutInflater.from(context).inflate(R.layout.general_setting_item_normal, parent,
                            false);
                    break;

                case TYPE_BUTTON:
                    convertView = LayoutInflater.from(context).inflate(R.layout.general_setting_item_button, parent,
                            false);
                    break;

                case TYPE_TOGGLE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.general_setting_item_togglebutton,
                            parent, false);
                    break;

                default:
                    break;
            }
            // Built for whichever layout was just inflated; views that layout lacks stay null.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(2130903072 + type, viewHolder);
        }
        SelectableItem item = items.get(position);
        // Header rows get no binding. Toggle rows set the title and listener, then bindItem
        // detaches and re-attaches that listener around setChecked.
        switch (type) {
            case TYPE_NORMAL:
                bindItem(viewHolder, item, position);
                break;
            case TYPE_BUTTON:
                // Button rows show only the name, with no tip or arrow.
                viewHolder.title.setText(item.getName());
                break;
            case TYPE_TOGGLE:
                viewHolder.title.setText(item.getName());
                if (viewHolder.switchButton != null) {
                    viewHolder.switchButton.setOnCheckedChangeListener(checkedListener);
                }
                bindItem(viewHolder, item, position);
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * bindItem checks arrow for null but calls setText on tip directly for several types, so the
     * normal and toggle layouts need a tipTextView for those rows.
     */
    static class ViewHolder {
        TextView title;
        TextView tip;
        View arrow;
        SwitchButton switchButton;

        public ViewHolder(View view) {
            title = ButterKnife.findById(view, R.id.titleTextView);
            tip = ButterKnife.findById(view, R.id.tipTextView);
            arrow = ButterKnife.findById(view, R.id.arrowImageView);
            switchButton = ButterKnife.findById(view, R.id.switchButton);
        }
    }
}
