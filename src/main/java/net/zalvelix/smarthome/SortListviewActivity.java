/*
 * Searchable, sorted picker over names supplied through the static setSourceData. That method
 * wraps each string in a CountryModel whose sort letter comes from its pinyin. initViews sorts the
 * shared list with PinyinComparator and shows it, and filterList narrows it as text is typed.
 * Side-bar letters and item clicks are handled by separate listener classes. setSourceData must
 * run before this activity is created, because initViews sorts sourceList directly.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.util.pinyin.CharacterParser;
import com.util.pinyin.CountryModel;
import com.util.pinyin.PinyinComparator;

public class SortListviewActivity extends Activity {

	ListView listView;
	SortListviewAdapter adapter;
	ClearEditText filterEdit;
	TextView saveText = null;
	/**
	 * Static and shared by setSourceData and every instance; created lazily in either place.
	 */
	private static CharacterParser characterParser = null;
	/**
	 * Static, so it outlives any one instance, and each setSourceData call replaces it for the
	 * next screen.
	 */
	private static List<CountryModel> sourceList = null;
	private PinyinComparator pinyinComparator;
	private SortListviewSideBar sideBar;
	private TextView dialogText;
	private Button backButton = null;
    String selectedItem = null;

    private View.OnClickListener clickListener = new SortListviewClickListener(this);

	private void initViews() {
		if (characterParser == null) {
			characterParser = CharacterParser.getInstance();
		}

		pinyinComparator = new PinyinComparator();
		sideBar = (SortListviewSideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new SectionIndexListener(this));

		listView = (ListView)findViewById(R.id.country_lvcountry);
		listView.setOnItemClickListener(new SortItemClickListener(this));

		Collections.sort(sourceList, pinyinComparator);
		adapter = new SortListviewAdapter(this, sourceList);
		listView.setAdapter(adapter);
		
		saveText = (TextView)findViewById(R.id.tv_btn_save);
		saveText.setTypeface(ActivityMain.iconFont);
		saveText.setOnClickListener(clickListener);
		
		backButton = (Button)findViewById(R.id.yc_btn_back);
		backButton.setOnClickListener(clickListener);


		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		filterEdit.addTextChangedListener(new FilterTextWatcher(this));
	}

	/**
	 * An empty filter shows the whole source list. Otherwise a name is kept when it contains the
	 * text or its pinyin starts with it, so "an" keeps "France" by substring. Matching is
	 * case-sensitive. In the empty case filterList is sourceList itself, so the sort reorders the
	 * shared list.
	 */
	void filterList(String filterStr) {
		List<CountryModel> filterList = new ArrayList<CountryModel>();
		if (TextUtils.isEmpty(filterStr)) {
			filterList = sourceList;
		} else {
			filterList.clear();
			for (CountryModel country : sourceList) {
				String name = country.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.toPinyin(name).startsWith(
								filterStr.toString())) {
					filterList.add(country);
				}
			}
		}

		Collections.sort(filterList, pinyinComparator);
		adapter.updateItems(filterList);
	}

	/**
	 * Clears any previous list and builds a new one. Each item's sort letter is the upper-cased
	 * first pinyin character when it is A to Z, and "#" otherwise. So "Brazil" files under B, and
	 * a name starting with a digit under "#".
	 */
	public static void setSourceData(String[] listSource){
		if(sourceList != null)
		{
			for(CountryModel modelItem : sourceList)
			{
				modelItem = null;
			}
			sourceList.clear();
		}
		sourceList = new ArrayList<CountryModel>();
		if (characterParser == null) {
			characterParser = CharacterParser.getInstance();
		}
		CountryModel itemModel;
		String itemPinyin;
		for(int i=0;i<listSource.length;i++)
		{
			itemModel = new CountryModel();
			itemModel.setName(listSource[i]);
			itemPinyin = characterParser.toPinyin(listSource[i]).substring(0,1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (itemPinyin.matches("[A-Z]")) {
				itemModel.setSortLetters(itemPinyin.toUpperCase());
			} else {
				itemModel.setSortLetters("#");
			}
			sourceList.add(itemModel);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sortlistview_main);
		initViews();
		// selectedItem starts as null for each new screen.
		selectedItem = null;

	}
	
}
