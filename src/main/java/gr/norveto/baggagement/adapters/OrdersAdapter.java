/*
 * Shows orders in a RecyclerView, one row per order with its id and the client's full name.
 * onCreateViewHolder inflates a row and wraps it in OrdersViewHolder, which finds both text views
 * once and registers itself as the row's click handler. onBindViewHolder then fills those views
 * from the order at that position. A click reaches the listener given to setOnItemClickListener,
 * together with the row's adapter position.
 */
package gr.norveto.baggagement.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gr.norveto.baggagement.R;
import gr.norveto.baggagement.interfaces.OnItemClickListener;
import gr.norveto.baggagement.pojos.OrderPojo;

import java.util.ArrayList;

public class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so changes made to the list show only after the adapter is notified.
     */
    private ArrayList<OrderPojo> items;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public OrdersAdapter(Context context, ArrayList<OrderPojo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderPojo model = items.get(position);

        // The cast holds because onCreateViewHolder creates no other holder type.
        OrdersViewHolder viewHolder = (OrdersViewHolder) holder;

        viewHolder.textViewOrderId.setText(model.getOrderId());
        viewHolder.textViewCustomerName.setText(model.getClientFullname());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrdersViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_row_order, parent, false));
    }

    private class OrdersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewOrderId, textViewCustomerName;

        OrdersViewHolder(View itemView) {
            super(itemView);
            textViewOrderId = itemView.findViewById(R.id.textViewOrderId);
            textViewCustomerName = itemView.findViewById(R.id.textViewCustomerName);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must be called before any row is clicked, since the listener
            // is used here without a check.
            onItemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
