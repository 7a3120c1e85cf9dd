/*
 * Expandable list adapter with one group per UdouaParent in parents and one child per Udoua in
 * that parent's list. Group and child rows inflate the same server_list layout and keep a
 * ViewHolder in the view tag, so recycled rows are not looked up again. A group row shows the
 * parent's flag, its upper-cased name and the lowest point speed, found by sorting the list with
 * PointComparator. A child row shows the protocol and town, the speed, and a marker when it
 * matches the static HomePresenter.selectedPoint. Both view methods sort, in place, the list that
 * getUdouaList() returns, so the order of that list depends on which row was bound last.
 */
package app.servers;

import app.handlers.SortComparator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import views.ViewHolder;

import com.quadavan.bridalix.R;
import com.quadavan.bridalix.pojo.Udoua;
import com.quadavan.bridalix.pojo.UdouaParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.home.HomePresenter;

import resources.DrawableLoader;

//Адаптер для создания списка серверов
public final class ServerListAdapter extends BaseExpandableListAdapter {

    /**
     * Mode 0 makes PointComparator order points by speed, ascending.
     */
    public static final int DEFAULT_MODE;
    public final Context context;
    /**
     * The constructor stores the caller's list reference as is; group count and group lookups read
     * it directly.
     */
    public final ArrayList<UdouaParent> parents;

    static {
        DEFAULT_MODE = 0;
    }

    public ServerListAdapter(final Context context, final ArrayList<UdouaParent> parents) {
        this.context = context;
        this.parents = parents;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are built only from positions (see getGroupId), so they stay the same for a
        // position, not for a given server.
        return true;
    }

    /*Возвращает флаг страны по её коду, для пустого или неизвестного кода - иконку по умолчанию */
    public Drawable getCountryFlag(final String countryCode) {
        // This check is needed because a switch on a null String throws NullPointerException; null
        // gets the same default key icon as unknown codes.
        if (countryCode == null) return DrawableLoader.loadDrawable(context, R.drawable.ic_vpn_key_black_24dp);

        switch (countryCode) {
            case "au": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_au);
            }
            case "br": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_br);
            }
            case "ca": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_ca);
            }
            case "ch": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_ch);
            }
            case "de": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_de);
            }
            case "es": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_es);
            }
            case "fi": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_fi);
            }
            case "fr": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_fr);
            }
            case "it": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_it);
            }
            case "jp": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_jp);
            }
            case "kr": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_kr);
            }
            case "lu": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_lu);
            }
            case "nl": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_nl);
            }
            case "pl": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_pl);
            }
            case "ru": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_ru);
            }
            case "sg": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_sg);
            }
            case "se": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_se);
            }
            // Both "gb" and "uk" map to the one UK flag.
            case "gb":
            case "uk": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_uk);
            }
            case "hk": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_hk);
            }
            case "us": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_us);
            }
            case "vn": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_vn);
            }
            case "la": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_la);
            }
            case "in": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_in);
            }
            case "th": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_th);
            }
            // The switch is case-sensitive, so codes such as "US" or "" also fall through to the
            // default key icon.
            default: {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_vpn_key_black_24dp);
            }

        }

    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // The child count is the size of the parent's point list, so an empty list gives a group
        // with no children.
        return parents.get(groupPosition).getUdouaList().size();
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return parents.get(groupPosition).getUdouaList().get(childPosition);
    }

    /* Идентификаторы собираются из префикса "1000" и позиций группы и чайлда */
    @Override
    public long getGroupId(final int groupPosition) {
        // For example, group 3 gives "10003", which parses to 10003.
        return Long.parseLong("1000" + groupPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // For example, group 3 and child 12 give "10003100012", which parses to 10003100012 and
        // fits in a long.
        return Long.parseLong("1000" + groupPosition + "1000" + childPosition);
    }

    /*Находит нужного родителя по позиции, смотрит, есть ли у него йуа-список, если есть сортирует его по скорости, и мы берём пойнт
     * с минимальной скоростью отклика, который и бросаем в холдер вьюхи. */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
        View returnView = convertView;
        ViewHolder holder;

        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the tag is reused.
        if (returnView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            returnView = inflater.inflate(R.layout.server_list, parent, false);
            holder = ViewHolder.from(returnView);
            returnView.setTag(holder);
        } else {
            holder = (ViewHolder) returnView.getTag();
        }

        final UdouaParent udouaParent = parents.get(groupPosition);
        // For a null entry the view is returned as inflated or as last bound.
        if (udouaParent == null) return returnView;

        // The parent name serves both as the country code for the flag and as the label, e.g. "de"
        // gives the German flag and the text "DE".
        holder.container.setBackground(getCountryFlag(udouaParent.getUdouaName()));
        holder.nameView.setText(udouaParent.getUdouaName().toUpperCase(Locale.ROOT));

        final Drawable toggled = DrawableLoader.loadDrawable(context, R.drawable.stroke_grey_for_selected);
        final Drawable normal = DrawableLoader.loadDrawable(context, R.drawable.stroke_grey);

        // An expanded group gets the "selected" stroke background, and a collapsed one gets the
        // plain stroke.
        if (isExpanded) {
            holder.selector.setBackground(toggled);
        } else {
            holder.selector.setBackground(normal);
        }

        final ArrayList<Udoua> udouaList = udouaParent.getUdouaList();
        if (udouaList.size() > 0) {

            // Sorting ascending by speed puts the fastest point at index 0; this sort reorders the
            // parent's list on every group bind.
            Collections.sort(udouaList, new PointComparator(DEFAULT_MODE));

            final Udoua udoua = udouaList.get(0);

            final int udouaSpeed = udoua.getPointSpeed();

            // A speed of 9999 is treated as no ping: the speed text is hidden and the no-ping view
            // is shown.
            if (udouaSpeed == 9999) {
                holder.speedView.setVisibility(View.GONE);
                holder.noPingView.setVisibility(View.VISIBLE);
            } else {
                final String text = udouaSpeed + "ms";
                holder.speedView.setVisibility(View.VISIBLE);
                holder.noPingView.setVisibility(View.GONE);
                holder.speedView.setText(text);

                final int greenColor = Color.parseColor("#32B537");
                final int yellowColor = Color.parseColor("#D8CB56");
                final int orangeColor = Color.parseColor("#FF5722");

                // Bands: up to 300 is green, 301 to 500 is yellow, and above 500 is orange; e.g.
                // 420 ms shows yellow.
                if (udouaSpeed <= 300) {
                    holder.speedView.setTextColor(greenColor);
                } else if (udouaSpeed > 300 && udouaSpeed <= 500) {
                    holder.speedView.setTextColor(yellowColor);
                } else {
                    holder.speedView.setTextColor(orangeColor);
                }
            }

        } else {
            // A parent with no points also shows the no-ping view.
            holder.speedView.setVisibility(View.GONE);
            holder.noPingView.setVisibility(View.VISIBLE);
        }

        return returnView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
        View returnView = convertView;
        ViewHolder holder;

        if (returnView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            returnView = inflater.inflate(R.layout.server_list, parent, false);
            holder = ViewHolder.from(returnView);
            returnView.setTag(holder);
        } else {
            holder = (ViewHolder) returnView.getTag();
        }

        final ArrayList<Udoua> pointList = parents.get(groupPosition).getUdouaList();

        // With a null or empty list the row is returned without binding any point data.
        if (pointList == null || pointList.size() == 0) return returnView;

        // The list is re-sorted with SortComparator mode 1 right before indexing, so childPosition
        // refers to this order and not to the speed order the group row last left behind.
        Collections.sort(pointList, new SortComparator(1));

        final Udoua udoua = pointList.get(childPosition);

        // A child's flag comes from its own geo code, not from the parent's name.
        holder.container.setBackground(getCountryFlag(udoua.getPointGeo()));

        // Type 1 is labelled "TCP-" and any other type "UDP-"; e.g. town "Paris" with type 2 shows
        // "UDP-Paris".
        if (udoua.getPointType() == 1) {
            holder.nameView.setText(new StringBuilder("TCP-").append(udoua.getPointTown()).toString());
        } else {
            holder.nameView.setText(new StringBuilder("UDP-").append(udoua.getPointTown()).toString());
        }

        final int udouaSpeed = udoua.getPointSpeed();

        // The same 9999 no-ping rule applies as for group rows.
        if (udouaSpeed == 9999) {
            holder.speedView.setVisibility(View.GONE);
            holder.noPingView.setVisibility(View.VISIBLE);
        } else {
            final String text = udouaSpeed + "ms";
            holder.speedView.setVisibility(View.VISIBLE);
            holder.noPingView.setVisibility(View.GONE);
            holder.speedView.setText(text);

            final int greenColor = Color.parseColor("#32B537");
            final int yellowColor = Color.parseColor("#D8CB56");
            final int orangeColor = Color.parseColor("#FF5722");

            // These are the same thresholds as for group rows, written as three independent ifs;
            // exactly one of them matches any speed.
            if (udouaSpeed <= 300) {
                holder.speedView.setTextColor(greenColor);
            }
            if (udouaSpeed > 300 && udouaSpeed <= 500) {
                holder.speedView.setTextColor(yellowColor);
            }
            if (udouaSpeed > 500) {
                holder.speedView.setTextColor(orangeColor);
            }
        }

        // This is the background used for every row that is not the selected point.
        final Drawable empty = DrawableLoader.loadDrawable(context, R.drawable.stroke_grey);

        // выделяем точку, совпадающую по адресу и порту с текущей выбранной
        if (HomePresenter.selectedPoint != null && (HomePresenter.selectedPoint.getPointIp() + HomePresenter.selectedPoint.getPointPort()).equals(udoua.getPointIp() + udoua.getPointPort())) {
            final Drawable selected = DrawableLoader.loadDrawable(context, R.drawable.green_heart);
            holder.selector.setBackground(selected);
        } else {
            holder.selector.setBackground(empty);
        }

        return returnView;
    }

}
