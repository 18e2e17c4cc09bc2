package adapters

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.status.Notice
import app.status.NoticeSeverity
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.fragments.StatusFragment

/**
 * The notices of the status tab, one card each: header in the severity's colours, title, summary,
 * details, and the buttons the notice has (its action, a secondary action, dismiss).
 */
class StatusAdapter(val fragment: StatusFragment) : RecyclerView.Adapter<StatusAdapter.CardHolder>() {
    /**
     * Backs the cards in order. Dismissing removes a notice here and redraws every card, since the
     * positions shift.
     */
    val items = mutableListOf<Notice>()

    /**
     * The !! make a layout that lacks any of these views fail when the holder is created, not
     * later at bind time.
     */
    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById<TextView>(R.id.status_card_header)!!
        val title: TextView = view.findViewById<TextView>(R.id.status_card_title)!!
        val summary: TextView = view.findViewById<TextView>(R.id.status_card_summary)!!
        val details: TextView = view.findViewById<TextView>(R.id.status_card_details)!!
        val action: Button = view.findViewById<Button>(R.id.status_card_action)!!
        val secondary: Button = view.findViewById<Button>(R.id.status_card_secondary)!!
        val dismiss: Button = view.findViewById<Button>(R.id.status_card_dismiss)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.status_card_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val notice = items[position]
        val context = holder.itemView.context
        // Any severity other than the three named gets the info colours.
        val (background, text) = when (notice.getSeverity()) {
            NoticeSeverity.Critical -> R.color.status_critical_background to R.color.status_critical_text
            NoticeSeverity.Urgent -> R.color.status_urgent_background to R.color.status_urgent_text
            NoticeSeverity.Warning -> R.color.status_warning_background to R.color.status_warning_text
            else -> R.color.status_info_background to R.color.status_info_text
        }
        holder.header.setBackgroundColor(ContextCompat.getColor(context, background))
        holder.header.setTextColor(ContextCompat.getColor(context, text))
        // An iconRes of 0 means no icon. The header then has no text and is hidden.
        holder.header.showText(if (notice.iconRes != 0) context.getText(notice.iconRes) else null)
        holder.title.showText(notice.title)
        // A notice's text may carry a link (the translation notice does).
        holder.title.movementMethod = LinkMovementMethod.getInstance()
        holder.summary.showText(notice.summary)
        holder.details.showText(notice.details)

        // A buttonTextRes of 0 hides the action button. The click listener is set anyway, but a
        // hidden button gets no clicks.
        holder.action.showButton(notice.buttonTextRes) { notice.onAction(activity()) }
        // Only a notice built with a secondary action's text (flags) has a second button.
        holder.secondary.showButton(notice.flags) { notice.onSecondaryAction(activity()) }
        holder.dismiss.visibility = if (notice.isCancelable) View.VISIBLE else View.GONE
        // The listener is replaced on every bind, so a recycled holder never dismisses the notice
        // it showed before.
        holder.dismiss.setOnClickListener {
            notice.onDismiss(activity())
            items.remove(notice)
            // Redraws every card, not just the removed one, so no positions need to be tracked
            // after the removal.
            notifyDataSetChanged()
        }
    }

    /**
     * requireActivity throws when the fragment is not attached to an activity.
     */
    private fun activity() = fragment.requireActivity() as AppCompatActivity

    /**
     * An empty text hides the view just as null does, so no blank line takes space on the card.
     */
    private fun TextView.showText(value: CharSequence?) {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun Button.showButton(textRes: Int, onClick: () -> Unit) {
        visibility = if (textRes != 0) View.VISIBLE else View.GONE
        if (textRes != 0) setText(textRes)
        setOnClickListener { onClick() }
    }
}
