/*
 * Shows Language records from a Realm query as rows with an icon, a name and an on/off switch, and
 * reports every switch change to the hosting context. The constructor casts the context to
 * LanguageCheckListener, so the context must implement it. onBindViewHolder fills each row from
 * the record at that position and sets the switch from the record's default flag. It then forwards
 * user toggles with the row's position. getIconForLanguage maps a language name to an icon string
 * resource, and that text is placed in the icon view.
 */
package com.solvano.githubstars.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.githubstars.R;
import com.solvano.githubstars.model.Language;
import com.solvano.githubstars.ui.IconTextView;

import io.realm.RealmResults;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    private Context context;

    /**
     * Rows and the item count are read directly from these results; the adapter keeps no copy of
     * its own.
     */
    RealmResults<Language> languages;

    LanguageCheckListener listener;

    public LanguageAdapter(Context context, RealmResults<Language> languages) {
        this.context = context;
        // Throws ClassCastException if the context does not implement LanguageCheckListener.
        this.listener = (LanguageCheckListener) context;
        this.languages = languages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_language, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Language language = languages.get(position);
        holder.icon.setText(getIconForLanguage(language.getName()));
        holder.name.setText(language.getName());
        // Detach the old listener so restoring the checked state does not fire it
        holder.switchLanguage.setOnCheckedChangeListener(null);
        holder.switchLanguage.setChecked(language.getDefault());
        // The new listener captures the position of this bind, and that is the index the host
        // receives when the user flips the switch.
        holder.switchLanguage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onLanguageChecked(position, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Empty results give an empty list with no rows.
        return languages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        IconTextView icon;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.switchLanguage)
        SwitchCompat switchLanguage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the context passed to the constructor; it receives the adapter position and
     * the switch's new checked state.
     */
    public interface LanguageCheckListener {
        void onLanguageChecked(int position, boolean isChecked);
    }

    /**
     * Matches the exact name, with case, so "Java" gets the Java icon while "java" or an unlisted
     * name such as "Rust" falls to the generic code icon; the name must not be null, or the String
     * switch throws NullPointerException.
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
}
