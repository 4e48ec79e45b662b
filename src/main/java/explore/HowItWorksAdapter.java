/*
 * Binds a list of ExploreObject items to RecyclerView rows, showing each item's name and album in
 * two text views. The list is held by reference, so code that appends to it must notify the
 * adapter itself, as AddFilesRunnable does. View holders look up their child views once, and
 * binding only sets text and a click listener.
 */
package explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draretec.neoVault.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HowItWorksAdapter extends RecyclerView.Adapter<HowItWorksAdapter.HowItWorksViewHolder> {
    public ArrayList<ExploreObject> items;

    public HowItWorksAdapter(ArrayList<ExploreObject> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(HowItWorksViewHolder holder, int position) {
        // The position is expected to be below the size the RecyclerView got from getItemCount.
        Object item = items.get(position);
        final ExploreObject model = (ExploreObject) item;
        // A failure while setting the text is printed and skipped, so the row still gets its click
        // listener.
        try {
            holder.question.setText(model.name);
            holder.answer.setText(model.album);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All rows share one listener that does nothing, so a tap on a row takes no action.
        holder.layout.setOnClickListener(NoOpClickListener.INSTANCE);
    }

    @Override
    public HowItWorksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_how_it_works, parent, false);
        return new HowItWorksViewHolder(view);
    }

    public static final class HowItWorksViewHolder extends RecyclerView.ViewHolder {
        public final TextView question;
        public final TextView answer;
        public final LinearLayout layout;

        /**
         * The three child views are looked up once per holder, so binding does not search the
         * layout again; a missing view throws NullPointerException here.
         */
        public HowItWorksViewHolder(View view) {
            super(view);
            TextView questionView = (TextView) view.findViewById(R.id.question);
            Intrinsics.checkNotNullExpressionValue(questionView, "view.question");
            question = questionView;
            TextView answerView = (TextView) view.findViewById(R.id.answer);
            Intrinsics.checkNotNullExpressionValue(answerView, "view.answer");
            answer = answerView;
            LinearLayout layoutView = (LinearLayout) view.findViewById(R.id.layout);
            Intrinsics.checkNotNullExpressionValue(layoutView, "view.layout");
            layout = layoutView;
        }
    }
}
