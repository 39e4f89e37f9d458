/*
 * Shows shipments in a RecyclerView; each row holds the route number, the delivery point, the
 * number of baggages and the departure time. The time is followed by its difference from the
 * current time, worked out when the row is bound. ShipmentViewHolder finds the four text views
 * once and passes row clicks, with the adapter position, to the listener set through
 * setOnItemClickListener.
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
import gr.norveto.baggagement.pojos.ShipmentPojo;
import gr.norveto.baggagement.utilities.Utilities;

import java.text.ParseException;
import java.util.ArrayList;

public class RoutesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so the caller must notify the adapter after changing it.
     */
    private ArrayList<ShipmentPojo> items;
    private OnItemClickListener onItemClickListener;
    /**
     * Needed to fill the route_id and departure_time string resources.
     */
    private Context context;

    public RoutesAdapter(Context context, ArrayList<ShipmentPojo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShipmentPojo model = items.get(position);

        // The cast holds because onCreateViewHolder creates only ShipmentViewHolder.
        ShipmentViewHolder viewHolder = (ShipmentViewHolder) holder;
        // The shipment id is passed as the format argument of the route_id string resource.
        viewHolder.textViewRouteNumber.setText(context.getString(R.string.route_id, model.getShipmentId()));
        viewHolder.textViewDeliveryTo.setText(model.getDeliveryPoint());
        // Appending an empty string turns the count into text; setText with a bare int would look
        // it up as a string resource id instead.
        viewHolder.textViewBaggagesNumber.setText(model.getBaggages() + "");

        // If the server date fails to parse, the trace is printed and the departure time view gets
        // back its empty layout text, so a recycled row shows no other shipment's time.
        try {
            // Converting the server's date and calculating the time that passes till 'time now'
            // and putting the result into the TextView widget!
            String timePassed = Utilities.calculateTimeDifference(Utilities.convertReceivedDate(model.getDepartureTime()), System.currentTimeMillis());
            // departure_time takes two arguments, the raw server time and the computed difference.
            // Because the difference depends on the clock, it changes only when the row is bound
            // again.
            viewHolder.textViewDepartureTime.setText(context.getString(R.string.departure_time, model.getDepartureTime(), timePassed));
        } catch (ParseException e) {
            viewHolder.textViewDepartureTime.setText("");
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShipmentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_row_route, parent, false));
    }

    private class ShipmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewRouteNumber, textViewDeliveryTo, textViewDepartureTime, textViewBaggagesNumber;

        ShipmentViewHolder(View itemView) {
            super(itemView);
            textViewRouteNumber = itemView.findViewById(R.id.textViewRouteNumber);
            textViewDeliveryTo = itemView.findViewById(R.id.textViewDeliveryTo);
            textViewDepartureTime = itemView.findViewById(R.id.textViewDepartureTime);
            textViewBaggagesNumber = itemView.findViewById(R.id.textViewBaggagesNumber);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must be called before any row is clicked, as the listener is
            // used without a check.
            onItemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
