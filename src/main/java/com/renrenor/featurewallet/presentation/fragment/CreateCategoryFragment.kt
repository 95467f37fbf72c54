/*
 * Shows a form for a new wallet category with a live preview: the name field is mirrored into a
 * label, and horizontal pickers choose a color and an icon. The choice lives in selectedColorId
 * and selectedIcon, and each picker click updates the field and repaints the preview through
 * updateColor or updateIcon. setupViews attaches the name watcher and builds both lists, and
 * clearViews detaches the watcher. Saving builds a CategoryModel, passes it to the view model and
 * leaves the screen.
 */
package com.renrenor.featurewallet.presentation.fragment

import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrenor.coreuikit.adapters.RadioViewTypesAdapter
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.coreuikit.utils.ext.navigation
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.coreuikit.utils.textinput.EmptyTextWatcher
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.data.model.CategoryModel
import com.renrenor.featurewallet.data.model.type.CategoryIconType
import com.renrenor.featurewallet.di.WalletComponent
import com.renrenor.featurewallet.presentation.view.ColorItem
import com.renrenor.featurewallet.presentation.view.IconItem
import com.renrenor.featurewallet.presentation.viewmodels.NewCategoryViewModel
import kotlinx.android.synthetic.main.fragment_new_category.*
import javax.inject.Inject

/**
 * Color resources offered in the picker, in display order; the first entry is the default
 * selection.
 */
private val colors: ArrayList<Int> = arrayListOf(
    R.color.colorDefaultChild,
    R.color.colorDefaultStudy,
    R.color.colorDefaultHotel,
    R.color.colorDefaultBook,
    R.color.colorDefaultShop,
    R.color.colorDefaultBeauty,
    R.color.colorDefaultWork,
    R.color.colorDefaultHealth,
    R.color.colorDefaultTransfer,
    R.color.colorDefaultZkh,
    R.color.colorDefaultService,
    R.color.colorDefaultOther
)

/**
 * Alpha for the preview background on the 0 to 255 scale, so 50 leaves the chosen color at about a
 * fifth of full opacity.
 */
private const val STROKE_ALPHA = 50

class CreateCategoryFragment : SimpleFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override val layoutId = R.layout.fragment_new_category
    /**
     * Created on first use, which needs viewModelFactory to be injected by then.
     */
    private val viewModel: NewCategoryViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(NewCategoryViewModel::class.java)
    }

    @ColorRes
    private var selectedColorId = colors[0]
    private var selectedIcon = CategoryIconType.CHILD

    companion object {
        fun newInstance(): CreateCategoryFragment {
            return CreateCategoryFragment()
        }
    }


    override fun inject(diProvider: DiProvider) = WalletComponent.init(diProvider).inject(this)

    override fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) {
        // The top system inset pads the root view and the bottom inset pads the scroll view, so
        // the content clears both bars.
        rootView.also { view ->
            view.updatePadding(top = insets.systemWindowInsetTop)
        }

        nestedScrollView.also { view ->
            view.updatePadding(bottom = insets.systemWindowInsetBottom)
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        toolbar.also { view ->
            view.title = string(R.string.create_category_title)

            view.navigation(R.drawable.ic_back) {
                requireActivity().onBackPressed()
            }

            view.inflateMenu(R.menu.menu_save)
            // Returns true for every item, so every menu click is reported as handled, not only
            // save.
            view.setOnMenuItemClickListener { menuItem ->
                when(menuItem.itemId) {
                    R.id.action_save -> {
                        onSaveClicked()
                    }
                }

                true
            }
        }

        createCategoryNameInput.also { view ->
            view.addTextChangedListener(nameWatcher)
        }

        createCategoryColorList.also { view ->
            view.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // Each item takes its selected flag from the current fields when the adapter is built,
            // so the defaults decide the initial highlight.
            updateColorList()
        }

        createCategoryIconsList.also { view ->
            view.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            updateIconList()
        }

        updateColor()
        updateIcon()
    }

    override fun clearViews() {
        createCategoryNameInput.also { view ->
            view.removeTextChangedListener(nameWatcher)
        }
    }

    private fun updateColor() {
        val color = color(selectedColorId)

        // Example: with STROKE_ALPHA at 50, an opaque red becomes a faint red fill behind the
        // icon, while the icon itself is tinted with the full color.
        createCategoryColorView.also { view ->
            view.setBackgroundColor(ColorUtils.setAlphaComponent(color, STROKE_ALPHA))
        }

        createCategoryIconView.also { view ->
            view.imageTintList = ColorStateList.valueOf(color)
        }
    }

    private fun updateIcon() {
        createCategoryIconView.also { view ->
            view.setImageResource(selectedIcon.iconId)
        }
    }

    private fun updateColorList() {
        createCategoryColorList.also { view ->
            view.adapter = RadioViewTypesAdapter(
                viewTypes = colors.map { colorId ->
                    ColorItem(colorId) {
                        // Each item captures its own color id, so a click stores the id of the
                        // entry that was tapped.
                        selectedColorId = colorId
                        updateColor()
                    }.also { item ->
                        item.isSelected = selectedColorId == colorId
                    }
                }
            )
        }
    }

    private fun updateIconList() {
        createCategoryIconsList.also { view ->
            view.adapter = RadioViewTypesAdapter(
                viewTypes = CategoryIconType.values().map { iconType ->
                    IconItem(iconType.iconId) {
                        selectedIcon = iconType
                        updateIcon()
                    }.also { item ->
                        item.isSelected = selectedIcon == iconType
                    }
                }
            )
        }
    }

    private val nameWatcher = object : EmptyTextWatcher() {

        // Copies every change of the name field into the preview label, including a change to
        // empty text.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            createCategoryNameView.also { view ->
                view.text = s
            }
        }
    }

    private fun onSaveClicked() {
        // Null, empty or whitespace-only names return early, so the user stays on the form and
        // nothing is saved.
        if (createCategoryNameInput.text.isNullOrBlank()) {
            return
        }

        // The name is trimmed, so "  Food " is saved as "Food", and the color is stored as the
        // resolved color value, not the resource id.
        viewModel.onSaveCategoryClicked(
            CategoryModel(
                name = createCategoryNameInput.text.toString().trim(),
                color = color(selectedColorId),
                iconType = selectedIcon,
            )
        )

        // Leaves the form right after the model is passed to the view model.
        requireActivity().onBackPressed()
    }
}
