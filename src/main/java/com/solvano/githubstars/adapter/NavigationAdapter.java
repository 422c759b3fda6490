/*
 * Shows Language records as a navigation list, highlights one selected row and reports taps by
 * language name. The click handler, setSelectedPosition and the colouring in onBindViewHolder all
 * share selectedPosition. On each change both the old and the new index are notified, so the old
 * row is rebound in the primary color and the new one in the accent color. The constructor
 * restores the selection from UserPreferences, and each tap saves the chosen name back there. The
 * context must implement LanguageSelectListener.
 */
package com.solvano.githubstars.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.githubstars.R;
import com.solvano.githubstars.model.Language;
import com.solvano.githubstars.ui.IconTextView;
import com.solvano.githubstars.utils.UserPreferences;

import io.realm.RealmResults;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {
    private Context context;

    RealmResults<Language> languages;

    LanguageSelectListener listener;

    /**
     * Adapter index of the highlighted row. It starts at 0, so the first row stays highlighted
     * unless a stored language matches another row.
     */
    int selectedPosition;

    public NavigationAdapter(Context context, RealmResults<Language> languages) {
        this.context = context;
        // Throws ClassCastException unless the context implements LanguageSelectListener.
        this.listener = (LanguageSelectListener) context;
        this.languages = languages;
        // Must run after languages is assigned, because restoreSelection iterates over it.
        restoreSelection();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_navigation, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Language language = languages.get(position);
        holder.icon.setText(getIconForLanguage(language.getName()));
        holder.name.setText(language.getName());
        // On a tap the steps run in order: notify the host, rebind the old row, move
        // selectedPosition to this bind's position, rebind that row, then store the name. With row
        // 2 selected, tapping row 5 redraws row 2 in the primary color and row 5 in the accent
        // color.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLanguageSelected(language.getName());
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
                UserPreferences.setLanguage(context, language.getName());
            }
        });

        // Highlight the selected language
        if (selectedPosition == position) {
            holder.icon.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            // Colors are reset explicitly because a recycled holder may still carry the accent
            // color from an earlier bind.
            holder.icon.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        IconTextView icon;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.container)
        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the context; it receives the tapped language's name, not its position.
     */
    public interface LanguageSelectListener {
        void onLanguageSelected(String language);
    }

    /**
     * Same mapping as in LanguageAdapter: an exact, case-sensitive name match, otherwise the
     * generic code icon.
     */
    public String getIconForLanguage(String language) {
        switch (language) {
            case "Arduino":
                return context.getString(R.string.iconarduino);
            case "C":
                return context.getString(R.string.iconc);
            case "C++":
                return context.getString(R.string.iconcplusplus);
            case "C#":
                return context.getString(R.string.iconcsharp);
            case "CSS":
                return context.getString(R.string.iconcss);
            case "Go":
                return context.getString(R.string.icongo);
            case "HTML":
                return context.getString(R.string.iconhtml);
            case "Java":
                return context.getString(R.string.iconjava);
            case "JavaScript":
                return context.getString(R.string.iconjavascript);
            case "Kotlin":
                return context.getString(R.string.iconkotlin);
            case "Lua":
                return context.getString(R.string.iconlua);
            case "Objective-C":
                return context.getString(R.string.iconobjectivec);
            case "PHP":
                return context.getString(R.string.iconphp);
            case "Python":
                return context.getString(R.string.iconpython);
            case "Ruby":
                return context.getString(R.string.iconruby);
            case "Scala":
                return context.getString(R.string.iconscala);
            case "SQL":
                return context.getString(R.string.iconsql);
            case "Swift":
                return context.getString(R.string.iconswift);
            default:
                return context.getString(R.string.iconcode);
        }
    }

    /**
     * Both the previous index and the new index are notified so both rows are rebound and
     * recolored; passing the current index just notifies that one row twice.
     */
    public void setSelectedPosition(int position) {
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    // Selects the language stored in the user's preferences
    public void restoreSelection() {
        String language = UserPreferences.getLanguage(context);
        // The comparison ignores case, so a stored "java" selects "Java". If several names match,
        // the last match wins; if none match, selectedPosition is left as it was.
        for (Language lang : languages) {
            if (lang.getName().equalsIgnoreCase(language)) {
                // indexOf turns the matching record back into its index in the results, which is
                // also its adapter position.
                setSelectedPosition(languages.indexOf(lang));
            }
        }
    }
}
