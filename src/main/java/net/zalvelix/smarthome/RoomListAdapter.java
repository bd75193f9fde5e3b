/*
 * Feeds the room grid of ActSmartHomeRoomList from its roomItems list, where each entry is a
 * "##"-separated record with the room name in field 1 and an optional location in field 2. getView
 * reuses rows through RoomHolder, tags every clickable widget with its row position, and wires
 * three shared listeners that read that tag to open a room, open its situation list or edit it.
 * showRoomEditDialog prefills a dialog from the same record and hands the edited values to
 * RoomEditSaveListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设备列表数据适配器
 */
class RoomListAdapter extends BaseAdapter {
    /**
     * Owning activity; it supplies roomItems, system services, text resources, and the context for
     * dialogs and started activities.
     */
    final ActSmartHomeRoomList roomList;
    // 界面控制
    private LayoutInflater inflater = null;
    private Context context = null;

    /**
     * One listener of each kind is shared by all rows; each finds its row from the clicked view's
     * tag instead of holding a position.
     */
    private View.OnClickListener situationButtonListener = new RoomSituationOpenListener(this);
    private View.OnClickListener editButtonListener = new RoomEditClickListener(this);
    private View.OnClickListener roomOpenListener = new RoomOpenListener(this);

    public RoomListAdapter(ActSmartHomeRoomList roomList, Context context) {
        super();
        this.roomList = roomList;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

    }

    /**
     * 房间编辑对话框
     */
    void showRoomEditDialog(String str) {
        // 取得视图组件实例
        LayoutInflater factory = (LayoutInflater) roomList.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so no parent supplies layout parameters for the dialog's
        // content view.
        final View dialogview = factory.inflate(R.layout.roomsetview, null);

        // Both fields come from the dialog's own inflated view, so they are new on every call and
        // are handed to the save listener below.
        EditText nameEdit = (EditText) dialogview.findViewById(R.id.roomname);
        EditText locationEdit = (EditText) dialogview.findViewById(R.id.roomlocation);

        // 房间数据项
        String roomItem = roomList.roomItems.get(Integer.parseInt(str));
        // 拆分项数据
        String[] as = roomItem.split("##", -1);

        // 初始化界面内容
        nameEdit.setText(as[1].trim());
        // Unlike getView, this reads field 2 unconditionally, so the record needs at least 3
        // fields (an empty location is kept as one).
        locationEdit.setText(as[2].trim());

        AlertDialog dialog = new AlertDialog.Builder(roomList).create();
        dialog.setTitle(roomList.getText(R.string.txt_room_name_set));
        // The four numbers are spacing around the custom view in pixels: 4 on the left, 0 on top,
        // 4 on the right and 0 on the bottom.
        dialog.setView(dialogview, 4, 0, 4, 0);
        // BUTTON2 is the legacy id of the negative slot and BUTTON1 the positive one, so Save sits
        // in the negative position and Cancel in the positive one.
        dialog.setButton(DialogInterface.BUTTON2, roomList.getText(R.string.txt_save),
                new RoomEditSaveListener(this, nameEdit, locationEdit, str));
        dialog.setButton(DialogInterface.BUTTON1, roomList.getText(R.string.txt_cancel), new DismissDialogListener4(this));
        dialog.show();
    }

    @Override
    public int getCount() {
        // The row count is fixed and does not depend on roomItems.size(), so getItem and getView
        // read entries 0 to 3 of roomItems.
        return 4; // 房间列表默认4个
    }

    @Override
    public Object getItem(int index) {
        return roomList.roomItems.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The row id is simply the position.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 保存组件
        RoomHolder holder = null;

        // 数据分割
        String record = (String) getItem(position);
        // A plain split drops trailing empty fields, so "2##Hall##" gives {"2","Hall"}, and the
        // length check below then shows an empty location.
        String[] as = record.split("##");

        // Widgets are inflated and looked up only for a fresh row; a recycled row carries its
        // holder in its tag.
        if (convertView == null) {
            // 界面对象加载
            convertView = this.inflater.inflate(R.layout.roomlistview, null);
            // 生成组件保存实例
            holder = new RoomHolder(this);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
            holder.nameText = (TextView) convertView.findViewById(R.id.roomName);
            holder.locationText = (TextView) convertView.findViewById(R.id.roomLocation);
            holder.editButton = (Button) convertView.findViewById(R.id.btnHomeListMod);
            holder.situationButton = (Button) convertView.findViewById(R.id.btnSituation);
            holder.intoRoomButton = (Button) convertView.findViewById(R.id.btnIntoRoom);

            // 保存实例到标签
            convertView.setTag(holder);
        } else {
            // 从标签中取出组件实例
            holder = (RoomHolder) convertView.getTag();
        }

        // 初始化组件
        holder.layout.setTag(new Integer(position)); // 序号内容
        // Tags are reset on every bind because a recycled row may have shown another position, and
        // all three listeners read these tags.
        holder.nameText.setTag(new Integer(position));
        holder.locationText.setTag(new Integer(position));
        holder.editButton.setTag(new Integer(position));
        holder.situationButton.setTag(new Integer(position));
        holder.intoRoomButton.setTag(new Integer(position));

        // 默认内容显示
        holder.nameText.setText(as[1]);

        // Field 2 is optional here, unlike in showRoomEditDialog.
        if (as.length > 2)
            holder.locationText.setText(as[2]);
        else
            holder.locationText.setText("");

        // Both the row background and the enter button open the room.
        holder.layout.setOnClickListener(roomOpenListener);
        holder.intoRoomButton.setOnClickListener(roomOpenListener);
        holder.editButton.setOnClickListener(editButtonListener);
        holder.situationButton.setOnClickListener(situationButtonListener);

        // 刷新界面
        ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
        // Reassigns the row's existing layout params, which requests a new layout pass for the
        // row.
        holder.layout.setLayoutParams(params);

        return convertView;
    }

}
