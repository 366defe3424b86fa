/*
 * Shows a list of ItemBean rows in a RecyclerView, each with an icon, a title and a content text,
 * and passes a tapped row's position to one optional listener. onCreateViewHolder inflates a row
 * and InnerHolder wires its click handler. onBindViewHolder fills the row through setData, then
 * colours both texts from the current night mode and from whether the content equals the literal
 * "已开启". The data list is kept by reference, so changes made to it elsewhere show on the next
 * bind.
 */
package pink.left.l_clock.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pink.left.l_clock.R;
import pink.left.l_clock.beans.ItemBean;

public class ListViewAdapter extends RecyclerView.Adapter<ListViewAdapter.InnerHolder>  {
    
    private List<ItemBean> mData;
    /**
     * Read only when a row is tapped, so a listener set after rows are bound still gets clicks;
     * while it is null, taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    
    public ListViewAdapter(List<ItemBean> data) {
        this.mData=data;
    }
    
    //创建View
    @Override
    public InnerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_listview,viewGroup,false);
        InnerHolder holder=new InnerHolder(view);
        return holder;
    }
    
    //绑定数据到View
    @Override
    public void onBindViewHolder(InnerHolder l_viewHolder, int i) {
        // setData runs first so the holder records the position its click will report. The
        // colouring below only changes text colours, never the text.
        l_viewHolder.setData(mData.get(i),i);
        // Four colour pairs: matching content gets white text at night and black by day, and any
        // other content gets lighter greys at night and mid greys by day.
        if (getDarkModeStatus(l_viewHolder.content.getContext())) {
            if (mData.get(i).content.equals("已开启")) {
                l_viewHolder.content.setTextColor(Color.parseColor("#ffffff"));
                l_viewHolder.title.setTextColor(Color.parseColor("#ffffff"));
            } else {
                l_viewHolder.content.setTextColor(Color.parseColor("#6d6d6d"));
                l_viewHolder.title.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            //在浅色主题下
            if (mData.get(i).content.equals("已开启")) {
                l_viewHolder.content.setTextColor(Color.parseColor("#000000"));
                l_viewHolder.title.setTextColor(Color.parseColor("#000000"));
            } else {
                l_viewHolder.content.setTextColor(Color.parseColor("#b2b2b2"));
                l_viewHolder.title.setTextColor(Color.parseColor("#777777"));
            }
        }
    }
    
    //数量
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never reaches mData.get.
        return mData!=null?mData.size():0;
    }
    
    public class InnerHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView title;
        public TextView content;
        /**
         * Set again on every bind, so a recycled holder reports the position it was last bound to,
         * not the one it was created for.
         */
        int mPosition;

        public InnerHolder(View itemView) {
            super(itemView);
            icon=itemView.findViewById(R.id.listview_icon);
            title=itemView.findViewById(R.id.listview_title);
            content=itemView.findViewById(R.id.listview_content);
            //设置监听
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(mPosition);
                    }
                }
            });
        }
        
        public void setData(ItemBean itemBean,int position) {
            this.mPosition=position;
            icon.setImageResource(itemBean.icon);
            title.setText(itemBean.title);
            content.setText(itemBean.content);
        }
    }
    
    //定义接口
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }

    
    /**
     * Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES, so an
     * undefined night mode counts as light.
     */
    public static boolean getDarkModeStatus(Context context) {
        int mode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
