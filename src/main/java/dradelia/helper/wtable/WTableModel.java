/*
 * A KTable model that lays a grid of body cells inside fixed header rows and columns. Table
 * coordinates become body coordinates by subtracting the header counts that Wide() reports.
 * cacheHeaders flattens both header trees into four lists indexed by table row or column, and
 * doGetContentAt and doBelongsToCell read those lists, so the cache must be rebuilt after any
 * header change. Cell text is looked up in the content, then the abbreviation and placeholder
 * grids, and last the empty-cell string. Edits pass through doSetContentAt, and table selections
 * reach the click listeners, among them the model itself, through cellClicked.
 */
package dradelia.helper.wtable;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableCellSelectionListener;
import de.kupzog.ktable.KTableNoScrollModel;

import dradelia.helper.wcellrenderer.WCellRendererEmpty;
import dradelia.helper.wcellrenderer.WCellRendererFilled;
import dradelia.helper.wcellrenderer.WCellRendererHeader;
import dradelia.helper.wcellrenderer.WCellRendererWrong;
import dradelia.helper.wtable.cell.WTableCell;
import dradelia.helper.wtable.event.WTableCellClickListener;
import dradelia.helper.wtable.event.WTableCellModifiedListener;
import dradelia.helper.wtable.exception.InvalidTypeException;
import dradelia.helper.wtable.interfaces.IWTableAbbreviation;
import dradelia.helper.wtable.interfaces.IWTableCellContent;
import dradelia.helper.wtable.interfaces.IWTableCellEditor;
import dradelia.helper.wtable.interfaces.IWTableCellEventClicked;
import dradelia.helper.wtable.interfaces.IWTableCellEventModified;
import dradelia.helper.wtable.interfaces.IWTableCellStyle;
import dradelia.helper.wtable.interfaces.IWTablePlaceholder;
import dradelia.helper.wtable.interfaces.IWTableRow;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Point;

public class WTableModel extends       KTableNoScrollModel
						 implements  KTableCellSelectionListener, 
						 			 WTableCellClickListener {
	
//	All the info and methods related to the visual aspects are at the KTableModel class.
	
//	The Placeholder will be used every time a cell is empty. If no string is set, will be an empty string.
	private String 							emptyCellPlaceholder = "";
	/**
	 * Needed by the size setters, which redraw, and by listener registration, so it is assigned
	 * before either runs in the constructor.
	 */
	private final KTable _table;

//	Header
	private WTableHeader					verticalHeader;
	private WTableHeader					horizontalHeader;
	
//	Content
	private WTableContent 					content;				//The main content of the table.
	/**
	 * May stay null; every read of it checks for null first.
	 */
	private WTableContent					abbreviation;			//An abbreviation is shown if the column size is less than cellSizeWidthThreshold.
	private WTableContent					placeholder;			//A placeholder is shown when a cell is empty.
	
	private Integer 						cellSizeHeight;
	private Integer 						cellSizeWidth;
	/**
	 * Filled from the table selection: currentCellY holds the selected column and currentCellX the
	 * row, both in table coordinates.
	 */
	private Integer							currentCellY;
	private Integer							currentCellX;
	/**
	 * A column narrower than this many pixels shows abbreviations instead of full content.
	 */
	private Integer 						cellSizeWidthThreshold;
	/**
	 * When true, empty body cells get the cellWrong renderer instead of cellEmpty.
	 */
	private Boolean 						emptyIsWrong 			= false;
	
//	Cell renderers
	private final KTableCellRenderer 		cellHeader 				= new WCellRendererHeader();
	/**
	 * One renderer instance of each kind is shared by all the cells that use it.
	 */
	private final KTableCellRenderer 		cellFilled				= new WCellRendererFilled();
	private final KTableCellRenderer 		cellEmpty				= new WCellRendererEmpty();
	private final KTableCellRenderer 		cellWrong				= new WCellRendererWrong();
	
//	Cached Headers
	private ArrayList<WTableHeaderCell>		mainHeaderHorizontal;
	private ArrayList<WTableHeaderCell>		mainHeaderVertical;
	private ArrayList<WTableHeaderCell>		subHeaderHorizontal;
	private ArrayList<WTableHeaderCell>		subHeaderVertical;
	
	/*		Constructors			*/
	public WTableModel(WTable table) {
		this ((KTable) table );
	}
	
	/**
	 * _table must be set before the size setters run, because setCellSizeHeight and
	 * setCellSizeWidthThreshold call _table.redraw(). The model registers itself as the first
	 * click listener, which also subscribes it to the table's selection events.
	 */
	public WTableModel(KTable table) {
		super(table);
		_table = table;
		
		//	Initialize headers and default values.
		horizontalHeader = new WTableHeader();
		verticalHeader   = new WTableHeader();
		setCellSizeHeight(20);
		setCellSizeWidth(100);
		setCellSizeWidthThreshold(50);
		
		content = new WTableContent();
        placeholder = new WTableContent();
        
//        Set listeners
        addListener(this);
	}
	
	/**
	 * Runs the inherited initialize() of KTableNoScrollModel; the constructor does not call it.
	 */
	public void init(){
		initialize();
	}
	
	/*		Table configuration				*/
	public int getFixedHeaderRowCount() {
		// One fixed row for each level of the horizontal header, and no fixed row can be selected.
		return horizontalHeader.Wide();
	}
	
	public int getFixedSelectableRowCount() {
		return 0;
	}
	
	public int getFixedHeaderColumnCount() {
		return verticalHeader.Wide();
	}
	
	public int getFixedSelectableColumnCount() {
		return 0;
	}
	
	public boolean isColumnResizable(int col) {
		return false;
	}
		
	public boolean isRowResizable(int row) {
		return false;
	}
	
	public int getRowHeightMinimum() {
		return this.getCellSizeHeight();
	}
	
	/**
	 * Every column starts at the same width and every row at the same height, and none can be
	 * resized.
	 */
	public int getInitialColumnWidth(int column) {
		return this.getCellSizeWidth();
	}
	
	public int getInitialRowHeight(int row) {
		return this.getCellSizeHeight();
	}

	/*		View rendering					*/
	public Object doGetContentAt(int col, int row) {
		int hSize = horizontalHeader.Wide();
		int vSize = verticalHeader.Wide();
		Object result = "";

//			For the vertical headers - we add the shallow header.
		if (isVerticalHeader(col, row)) {		
			if (col == 0 && row < mainHeaderVertical.size()  ) { result = mainHeaderVertical.get(row).text;	}
			if (col == 1 && row < subHeaderVertical.size()   ) { result = subHeaderVertical.get(row).text;	}
//			For the horizontal headers - they don't need translation.
		} else if (isHorizontalHeader(col, row)) { 
			if (row == 0 && col < mainHeaderHorizontal.size()) { result = mainHeaderHorizontal.get(col).text; }
			if (row == 1 && col < subHeaderHorizontal.size() ) { result = subHeaderHorizontal.get(col).text; }
//		For the inner cells
		} else if (isCell(col,row)){
			// Convert to body coordinates; with two header rows and one header column, table cell
			// (3,4) becomes body cell (2,2).
			col -= vSize;
			row -= hSize;
			result = getContentAt(col, row, true);	
		}
		return result;
	}
	
	/**
	 * Precedence for a stored cell: its own content, then its abbreviation (only when abbr is set
	 * and the column is narrow), then its placeholder, and last the cell object itself. For a
	 * missing cell, a narrow column with an abbreviation grid looks only in that grid and skips
	 * the placeholder grid. Otherwise the placeholder grid is used. Both fall back to the
	 * empty-cell string.
	 */
	private Object getContentAt(int col, int row, Boolean abbr) {
		Object cell = content.get(col, row);
		if (cell != null) {
			if ( cell instanceof IWTableCellContent) {
				Object content = ((IWTableCellContent) cell).getContent(cell);
				if (content != null) { return content; }
			} 
			if (abbr && this.getColumnWidth(col) < this.getCellSizeWidthThreshold() && cell instanceof IWTableAbbreviation) {
				String content = ((IWTableAbbreviation) cell).getAbbreviation();
				if (content != null) { return content; }
			}
			if (cell instanceof IWTablePlaceholder) {
				String content = ((IWTablePlaceholder) cell).getPlaceholder();
				if (content != null) { return content; }
			}
			return cell;
		} else {
			if (abbr && this.getColumnWidth(col) < this.getCellSizeWidthThreshold() && abbreviation != null ) {
				cell = abbreviation.get(col, row);
				if (cell != null) { return cell; }
			} else {
				cell = placeholder.get(col, row);
				if (cell != null) { return cell; }
			}
			return this.getEmptyCellPlaceholder();
		}
	}
	
//	Merged header cells point to the cell they are joined with
	public Point doBelongsToCell(int col, int row) {
		int hSize = horizontalHeader.Wide();
		int vSize = verticalHeader.Wide();

//			Vertical headers joined upwards return the upper cell; sub headers joined left return the left cell.
		if (isVerticalHeader(col, row)) {		
			if (vSize == 1) { return new Point(col, row); }
			if (col == 0 && row >= hSize && row < mainHeaderVertical.size()  ) { 
				if (mainHeaderVertical.get(row).joinUp   ) { return new Point(col, row-1); }
			}
			if (col == 1 && row >= hSize && row < subHeaderVertical.size()   ) {
				if (subHeaderVertical.get(row).joinLeft   ) { return new Point(col-1, row); }
			}
		}
		
//			Horizontal headers joined left return the left cell; sub headers joined upwards return the upper cell.
		if (isHorizontalHeader(col, row)) {
			if (hSize == 1) { return new Point(col, row); }
			if (row == 0 && col >= vSize && col < mainHeaderHorizontal.size()) {
				if (mainHeaderHorizontal.get(col).joinLeft) { return new Point(col-1, row); }
			}
			
			if (row == 1 && col >= vSize && col < mainHeaderHorizontal.size() ) {
				if (subHeaderHorizontal.get(col).joinUp) { return new Point(col, row-1); }
			}
		}
		return new Point(col, row);
	}
	
	/**
	 * The editor comes only from a body cell that implements IWTableCellEditor; every other cell
	 * gets null, so it cannot be edited.
	 */
	public KTableCellEditor doGetCellEditor(int col, int row) {
		int hSize = horizontalHeader.Wide();
		int vSize = verticalHeader.Wide();
		col -= vSize;
		row -= hSize;
		Object value = content.get(col, row);
		if (value instanceof IWTableCellEditor) {
			IWTableCellEditor cell = (IWTableCellEditor) value;
			return cell.getCellEditor();
		} else {
			if (col >= hSize && row >= vSize) {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Changes the validity check rejects are dropped without notice. An accepted change first goes
	 * to the old cell's own cellModified hook. A cell implementing IWTableCellContent then decides
	 * whether listeners are told and whether the new value is stored. Any other cell always does
	 * both. Listeners are told before the store, so during the callback content still holds the
	 * old value.
	 */
	public void doSetContentAt(int col, int row, Object value) {
		int hSize = horizontalHeader.Wide();
		int vSize = verticalHeader.Wide();
		col -= vSize;
		row -= hSize;

//		Get old value and check if it has changed
		Object oldValue = content.get(col, row);
		if (this.isChangeValid(col, row, oldValue, value)) {
			if (oldValue instanceof IWTableCellEventModified) {
				IWTableCellEventModified item = (IWTableCellEventModified) oldValue;
				item.cellModified(col, row, oldValue, value);
			}
		
//		Update value and fire event
			if (oldValue instanceof IWTableCellContent) {
				IWTableCellContent item = (IWTableCellContent) oldValue;
				if (item.shouldFireModifiedEvent()) {
					this.fireCellModifiedEvent(col, row, oldValue, value);
				}
				if (item.shouldSetContent()) {
					content.set(col, row, value);
				}
			} else {
				this.fireCellModifiedEvent(col, row, oldValue, value);
				content.set(col, row, value);
			}
		}
	}
	
	/**
	 * Null on either side becomes one shared fresh Object, so a null-to-null change is caught by
	 * the identity test. A change is rejected when it is the same object or has the same text as
	 * the old value. It is also rejected when its text matches the cell's abbreviation in a narrow
	 * column, or matches the placeholder (the cell's own, else the empty-cell string). A null new
	 * value becomes that Object, whose text matches neither, so removing a filled cell goes
	 * through.
	 */
	private Boolean isChangeValid(int col, int row, Object oldValue, Object newValue) {
		Object o = new Object();
		if (newValue == null) { newValue = o; }
		if (oldValue == null) { oldValue = o; }
		
		//Both objects are null or the same object
		if (oldValue == newValue) {
			return false;
		}
		
		if (this.getColumnWidth(col) < this.getCellSizeWidthThreshold() && abbreviation != null && abbreviation.get(col, row) != null) {
			if (abbreviation.get(col, row).toString().equals(newValue.toString())) {
				return false;
			}
		}
		if (oldValue != null && oldValue.toString().equals(newValue.toString())) {
			return false;
		}
		
		if (placeholder.get(col, row) != null) {
			if ( newValue.toString().equals(placeholder.get(col, row).toString()) ) {
				return false;
			}
		} else {
			if ( newValue.toString().equals(this.getEmptyCellPlaceholder())) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Header cells get the header renderer. A body cell may supply its own renderer through
	 * IWTableCellStyle. Otherwise a stored value picks cellFilled, and a missing one picks
	 * cellWrong or cellEmpty depending on emptyIsWrong.
	 */
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (this.isHeader(col, row)) {
			return cellHeader;
			
		} else if (this.isCell(col, row)) {
			int hSize = horizontalHeader.Wide();
			int vSize = verticalHeader.Wide();
			col -= vSize;
			row -= hSize;

//		Validar un if por si el contenido que queda es instanceof WTableCellStyle
//		en ese caso, devolver el getRenderer que retorna.
			
			Object item = content.get(col, row);
			if (item instanceof IWTableCellStyle) {
				KTableCellRenderer renderer = ((IWTableCellStyle) item).getCellRenderer();
				if (renderer != null) { return renderer; }
			}
			
			if (content.get(col, row) != null) {
				return cellFilled;
			} else {
				if (emptyIsWrong) {
					return cellWrong;
				}
				return cellEmpty;
			}
		}
		return cellFilled;
	}

	/**
	 * A content grid with no columns falls back to the placeholder grid for sizing. For example,
	 * content with 5 rows, a vertical header of 7 top-level items and two header rows gives
	 * max(5,7) + 2 = 9 rows. Sub-headers are not counted here.
	 */
	public int doGetRowCount() {
//		If the contents are empty, take the size from the placeholder
		WTableContent c = content;
		if (c.sizeX() == 0) { c = placeholder; }
//		Check if the headers are bigger
		int size 		= c.sizeY();
		int headerSize 	= verticalHeader.items.size();
		int max 		= (size > headerSize) ? size : headerSize;
		return max + horizontalHeader.Wide();
	}
	
	/**
	 * Same sizing rule across columns: max(body columns, top-level horizontal header items) plus
	 * the header column count.
	 */
	public int doGetColumnCount() {
//		If the contents are empty, take the size from the placeholder
		WTableContent c = content;
		if (c.sizeX() == 0) { c = placeholder; }
//		Check if the headers are bigger
		int size 		= c.sizeX();
		int headerSize 	= horizontalHeader.items.size();
		int max 		= (size > headerSize) ? size : headerSize;
		return max + verticalHeader.Wide();
	}
	
	/**
	 * Passes abbr as false, so the tooltip shows full content even in a column narrow enough to
	 * show the abbreviation. Header cells get an empty tooltip.
	 */
	public String doGetTooltipAt(int col, int row) {
		int hSize = horizontalHeader.Wide();
		int vSize = verticalHeader.Wide();
		Object resultado = "";
			
		if (this.isCell(col, row)) {
			col -= vSize;
			row -= hSize;
			resultado = getContentAt(col, row, false);
		}		
		return resultado.toString();
	}
	
	/*		Event Handling				*/
	private void cellClicked(int col, int row) {
		int hSize = horizontalHeader.Wide();
		int vSize = verticalHeader.Wide();

		if (! isHeader(col,row)) {
			col -= vSize;
			row -= hSize;
			Object item = content.get(col, row); 
			fireCellClickEvent(col, row, item);
		}
	}
	
	/*		Checks Functionality			*/
	private Boolean isVerticalHeader(int col, int row) {
		int hSize = horizontalHeader.Wide();
		int vSize = verticalHeader.Wide();
		// row >= hSize-1 counts the last horizontal-header row inside the header columns as
		// vertical header. With hSize=2 and vSize=2, cell (0,1) is vertical header and (1,0) is
		// horizontal header.
		if ( col < vSize && row >= hSize-1 ) { return true; }
		return false;
	}
	
	private Boolean isHorizontalHeader(int col, int row) {
		int hSize = horizontalHeader.Wide();
		int vSize = verticalHeader.Wide();
		if ( row < hSize && col >= vSize-1 ) { return true; }
		return false;
	}
	
	private Boolean isFirstCell(int col, int row) {
		int hSize = horizontalHeader.Wide();
		int vSize = verticalHeader.Wide();
		// The top-left corner counts as a header only when both header kinds exist.
		if ( col == 0 && row == 0 && hSize != 0 && vSize != 0 ) { return true; }
		return false;
	}
	
	private Boolean isHeader(int col, int row) {
		if (isFirstCell(col,row))      { return true; }
		if (isVerticalHeader(col,row)) { return true; }
		if (isHorizontalHeader(col,row)) { return true; }
		return false;
	}
	
	private Boolean isCell(int col, int row) {
		int hSize = horizontalHeader.Wide();
		int vSize = verticalHeader.Wide();
		if ( col >= vSize && row >= hSize ) { return true; }
		return false;
	}
	
	/*		Content Manipulation		*/
	@SuppressWarnings("unchecked")
	public void addContent(Object items) {
		// Only an exact ArrayList passes; a subclass or any other type throws InvalidTypeException
		// with the class name. The list is read as a list of columns, each a list of cells.
		if (items.getClass() != ArrayList.class) {
			throw new InvalidTypeException(items.getClass().toString());
		}
		content = new WTableContent((ArrayList<ArrayList<Object>>) items);
	}
	
//	Transposes the rows into one list of cells per column
	public void addRows(IWTableRow[] rows){
		ArrayList<ArrayList<WTableCell>> items = new ArrayList<ArrayList<WTableCell>>();
		int cols = rows[0].getCells().length;

		for (int i = 0; i < cols; i++) {
			items.add(new ArrayList<WTableCell>());
		}
		for (IWTableRow row : rows) {
			for (int col = 0; col < cols; col++){
				items.get(col).add(row.getCells()[col]);
			}
		}
		addContent(items);
	}
	
	@SuppressWarnings("unchecked")
	public void addAbbreviation(Object items) {
		if (items.getClass() != ArrayList.class) {
			throw new InvalidTypeException(items.getClass().toString());
		}
		abbreviation = new WTableContent((ArrayList<ArrayList<Object>>) items);
	}

	@SuppressWarnings("unchecked")
	public void addPlaceholder(Object items) {
		if (items.getClass() != ArrayList.class) {
			throw new InvalidTypeException(items.getClass().toString());
		}
		placeholder = new WTableContent((ArrayList<ArrayList<Object>>) items);
	}

	
	/*		Header Manipulation			*/
	public void setVerticalHeaders(String[] arr) {
		// Replaces the whole header, so sub-headers added before are lost, and then rebuilds the
		// cache.
		verticalHeader = new WTableHeader();
		addHeader(arr, verticalHeader);
		cacheHeaders();
	}
	
	public void setHorizontalHeaders(String[] arr) {
		horizontalHeader = new WTableHeader();
		addHeader(arr, horizontalHeader);
		cacheHeaders();
	}
	
	private void addHeader(String[] arr, WTableHeader headerContainer) {
		for (String headerText: arr) {
			WTableHeaderItem item = new WTableHeaderItem(headerText);
			headerContainer.add(item);
		}
	}
	
	/*			Caching Headers				*/
	public void cacheHeaders() {
		mainHeaderHorizontal = new ArrayList<WTableHeaderCell>();
		mainHeaderVertical	 = new ArrayList<WTableHeaderCell>();
		subHeaderHorizontal  = new ArrayList<WTableHeaderCell>();
		subHeaderVertical	 = new ArrayList<WTableHeaderCell>();
		
		int hSize = horizontalHeader.Wide();
//		Create the empty space above the vertical headers
		for (int i = 0; i < hSize ; i++) {
			mainHeaderVertical.add ( new WTableHeaderCell("", false, false));
			subHeaderVertical.add  ( new WTableHeaderCell("", false, false));
		} 
//		Create the vertical headers
		for (WTableHeaderItem item : verticalHeader.items) {
			if (item.hasSubItems()) {
				Boolean first = true;
				for (String subItem: item.subItems) {
					if (first) {
						mainHeaderVertical.add(new WTableHeaderCell(item.getMain()));
						first = false;
					} else {
						mainHeaderVertical.add(new WTableHeaderCell("", true, false));
					}
					subHeaderVertical.add(new WTableHeaderCell(subItem));
				}
			} else {
				mainHeaderVertical.add(new WTableHeaderCell(item.getMain(), false, false));
				subHeaderVertical.add (new WTableHeaderCell(item.getMain(), false, true ));						
			}
		}

		int vSize = verticalHeader.Wide();
//		Create the empty space left of the horizontal headers
		for (int i = 0; i < vSize ; i++) {
			mainHeaderHorizontal.add ( new WTableHeaderCell("", false, false));
			subHeaderHorizontal.add  ( new WTableHeaderCell("", false, false));
		} 
//		Create the horizontal headers
		for (WTableHeaderItem item : horizontalHeader.items) {
			if (item.hasSubItems()) {
				Boolean first = true;
				for (String subItem: item.subItems) {
					if (first) {
						mainHeaderHorizontal.add(new WTableHeaderCell(item.getMain()));
						first = false;
					} else {
						mainHeaderHorizontal.add(new WTableHeaderCell("", false, true));
					}
					subHeaderHorizontal.add(new WTableHeaderCell(subItem));
				}
			} else {
				mainHeaderHorizontal.add(new WTableHeaderCell(item.getMain(), false, false));
				subHeaderHorizontal.add (new WTableHeaderCell(item.getMain(), true, false ));						
			}
		}
	}
	
	/**
	 * index is the position of a top-level header item, not a table column or row.
	 */
	private void addSubHeaders(String[] arr, int index, WTableHeader headerContainer) {
		headerContainer.get(index).addSub(arr);
	}
	
	public void addHorizontalSubHeaders(String[] arr, int index) {
		addSubHeaders(arr, index, horizontalHeader);
		cacheHeaders();
	}
	
	public void addVerticalSubHeaders(String[] arr, int index) {
		addSubHeaders(arr, index, verticalHeader);
		cacheHeaders();
	}
	
	/*		Edit cell content						*/
	public void addContentAt(int col, int row, Object value) {
		doSetContentAt(col, row, value);
	}
	
	/**
	 * Takes table coordinates, because doSetContentAt subtracts the header counts. The null value
	 * must pass isChangeValid, so a cell that is already empty stays unchanged, though the table
	 * is still redrawn.
	 */
	public void removeContentAt(int col, int row) {
//		Update the structure
		doSetContentAt(col, row, null);
		_table.redraw();
	}
	
	public void removeCurrentCellContent() {
		// Y holds the column and X the row, so the arguments arrive in the (col, row) order that
		// removeContentAt expects.
		removeContentAt(this.getCurrentCellY(), this.getCurrentCellX());
	}

	
	/*		Forms validation				*/
	public void setEmptyIsWrong(Boolean emptyIsWrong) {
		this.emptyIsWrong = emptyIsWrong;
	}

	
	public void setCellSizeWidthThreshold(Integer cellSizeWidthThreshold) {
		this.cellSizeWidthThreshold = cellSizeWidthThreshold;
		_table.redraw();
	}

	private Integer getCellSizeWidthThreshold() {
		return cellSizeWidthThreshold;
	}

//	Listeners and events
	private final ArrayList<WTableCellClickListener>		ccListenerList 	= new ArrayList<WTableCellClickListener>(); 	//Cell click listener
    private final ArrayList<WTableCellModifiedListener> 	cmListenerList 	= new ArrayList<WTableCellModifiedListener>(); //Cell Content changed listener


    /**
     * This also drops the model itself from the click list and ends its selection subscription;
     * the next click listener added subscribes it again.
     */
    public void clearListeners() {
		ccListenerList.clear();
		cmListenerList.clear();
		_table.removeCellSelectionListener(this);
	}
	
	/**
	 * Only the first listener subscribes the model to the table's selection events; later ones
	 * only join the list.
	 */
	public void addListener(WTableCellClickListener listener) {
		// The first listener registers this model with the table for selection; later ones only
		// join the list.
		if (ccListenerList.isEmpty()) _table.addCellSelectionListener(this);
		ccListenerList.add(listener);
	}
	
	public void addListener(WTableCellModifiedListener listener){
		cmListenerList.add(listener);
	}
	
	/**
	 * col and row are body coordinates, but the stored current cell is the table selection in
	 * table coordinates. p[0] is read inside the loop, so with no listeners the current cell is
	 * left as it was.
	 */
	public void fireCellClickEvent(int col, int row, Object item){
		Point[] p = _table.getCellSelection();
		for(WTableCellClickListener cclistener : ccListenerList) {
			cclistener.cellClicked(col, row, item);
			this.setCurrentCellY(p[0].x);
			this.setCurrentCellX(p[0].y);
		}
	}
	
	/**
	 * The selection is read again for each listener, because a listener may change it.
	 */
	public void fireCellModifiedEvent(int col, int row, Object oldValue, Object newValue){
		for(WTableCellModifiedListener cmlistener : cmListenerList){
			Point[] p = _table.getCellSelection();
			cmlistener.cellModified(col, row, oldValue, newValue);
			// A change made by code while no cell is selected keeps the current cell.
			if (p.length == 0) continue;
			this.setCurrentCellY(p[0].x);
			this.setCurrentCellX(p[0].y);
		}
	}



	private Integer getCellSizeHeight() {
		return cellSizeHeight;
	}

	public void setCellSizeHeight(Integer cellSizeHeight) {
		this.cellSizeHeight = cellSizeHeight;
		_table.redraw();
	}

	private Integer getCellSizeWidth() {
		return cellSizeWidth;
	}

	public void setCellSizeWidth(Integer cellSizeWidth) {
		this.cellSizeWidth = cellSizeWidth;
	}
	
	private Integer getCurrentCellY() {
		return currentCellY;
	}
	
	private void setCurrentCellY(Integer currentCellY) {
		this.currentCellY = currentCellY;
	}

	public Integer getCurrentCellX() {
		return currentCellX;
	}
	
	private void setCurrentCellX(Integer currentCellX) {
		this.currentCellX = currentCellX;
	}
	
	
	/*			Listeners					*/
	public void cellSelected(int col, int row, int statemask) {
		cellClicked(col, row);
	}

	public void fixedCellSelected(int col, int row, int statemask) {
		cellClicked(col,row);
	}
	
	public String getEmptyCellPlaceholder() {
		return emptyCellPlaceholder;
	}

	public void setEmptyCellPlaceholder(String emptyCellPlaceholder) {
		this.emptyCellPlaceholder = emptyCellPlaceholder;
	}

	@Override
	public void cellClicked(int col, int row, Object text) {
		Object item = content.get(col, row);
		if (item instanceof IWTableCellEventClicked) {
			IWTableCellEventClicked eventCell = (IWTableCellEventClicked) item;
			eventCell.cellClicked(col, row, eventCell);
			_table.redraw();
		}
	}
	
	public String getVerticalHeader(int i){
		// i is a table row index that counts the blank padding rows, so with one header row the
		// first vertical item is at index 1. Only the main level is returned.
		return mainHeaderVertical.get(i).getText();
	}
	
	public String getHorizontalHeader(int i){
		return mainHeaderHorizontal.get(i).getText();
	}
}
