/*
 * Lays out large graphs in two passes around a core layouter that contains an
 * OrthogonalEdgeRouter. doLayout gives every node a band index in one shared node map through
 * computeBandCount and partitionRecursive, and buildGridCells turns that partition into grid
 * rectangles through gridCellsForSpacing. The first core pass sees only the edges between bands,
 * their end nodes and one placeholder node per grid cell. A second pass runs once per band inside
 * a ScopeTracker scope, with collectEdgesInRegion and flushPending hiding and then unhiding the
 * fixed edges near that band, while the router's mode and its data map are switched and afterwards
 * restored.
 */
package graph.layout.orthogonal;

import graph.algo.AbortHandler;
import graph.base.BendCursor;
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeList;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeDataMap;
import graph.base.NodeList;
import graph.base.NodeMap;
import graph.base.SelectionSet;
import graph.geom.Point;
import graph.layout.AbstractLayouter;
import graph.layout.Graph;
import graph.layout.GraphBounds;
import graph.layout.Layouter;
import graph.layout.LayouterWrapper;
import graph.layout.NodeBounds;
import graph.util.DataMaps;
import graph.util.ElementHider;
import graph.util.Ints;
import graph.util.NodeMaps;
import graph.util.ScopeTracker;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A layouter that speeds up an {@link OrthogonalEdgeRouter} in its core
 * layouter on large graphs.
 * <p>
 * The nodes are partitioned into bands. The edges between different bands
 * are routed first, while the remaining nodes are hidden and covered by
 * placeholder nodes for grid cells. Afterwards the core layouter is applied
 * to each band on its own.
 * <p>
 * Graphs with fewer nodes plus edges than the limit, and routers whose mode
 * is not 0, are simply delegated to the core layouter.
 *
 * @see OrthogonalEdgeRouter
 */
public class OrthogonalLayouter extends AbstractLayouter {
    
    private static final boolean debug = false;

    // graphs with fewer nodes plus edges than this are passed to the core layouter
    private int limit = 1000;

    /**
     * Creates a new instance of OrthogonalLayouter. The instance will use
     * the specified core layouter in the layout algorithm.
     * 
     * @param core the core layouter of this instance
     */
    public OrthogonalLayouter(Layouter core) {
	setCore(core);
    }
    
    /**
     * Checks whether this layouter can be applied to the specified graph.
     * This method simply delegates the call to the core layouter.
     * 
     * @param g the input graph
     * @return <code>true</code> if and only if the core layouter can be
     *   applied to the input graph
     */
    public boolean canLayout(Graph g) {
	return getCore().canLayout(g);
    }

    /**
     * Sets the limit for the number of nodes plus edges below which the
     * core layouter is applied directly.
     * 
     * @param limit the new limit
     */
    public void setLimit(int limit) {
	this.limit = limit;
    }
    
    /**
     * Retrieves the limit for the number of nodes plus edges below which
     * the core layouter is applied directly.
     * 
     * @return the limit
     */
    public int getLimit() {
	return limit;
    }
    
    /**
     * Chooses the band size with the fewest grid cells, routes the edges
     * between different bands and then applies the core layouter to each
     * band separately.
     */
    public void doLayout(Graph g) {
	// The router is needed even on the fallback path, because canUseOrthogonalRouter reads its
	// mode.
	OrthogonalEdgeRouter router = findEdgeRouter();
	if(router == null)
	    throw new IllegalStateException("No " +
		"OrthogonalEdgeRouter in coreLayouter");

	// if the router cannot be used, resort to the core layouter directly
	if(!canUseOrthogonalRouter(g, router)) {
	    getCore().doLayout(g);
	    return;
	}

	// Holds the band index of each node; computeBandCount overwrites it for every tried size, and
	// buildGridCells and the edge loop below read it.
	NodeMap ppos = g.createNodeMap();

	final int MAXSIZE = 2000;
	// With the default limit of 1000 this is min(250, 200) = 200, so the loop tries band sizes
	// 200, 400, 800 and 1600 and stops at 3200.
	int BASESIZE = Math.max(2, Math.min(getLimit() / 4, 200));

	// determine the band size / number of bands
	int i = BASESIZE;
	int smallest = Integer.MAX_VALUE;
	int sep = BASESIZE;
	Set cells = null;
	AbortHandler abortHandler = AbortHandler.getInstance(g);
	while(i <= Math.max(BASESIZE, MAXSIZE)) {
	    abortHandler.check();
	    // The bands must be written into ppos before buildGridCells reads them, so these two calls
	    // keep this order.
	    int n = computeBandCount(g, ppos, i);
	    int q = g.nodeCount() / n;
	    Set c = buildGridCells(g, ppos);

	    // A size wins only if its cell count and its average number of nodes per band are both
	    // below the best cell count so far; on ties the smaller size found earlier stays.
	    if(c != null && c.size() < smallest && q < smallest) {
		smallest = c.size();
		sep = i;
	    }

	    i *= 2;
	} // while

	// ppos still holds the partition of the last size tried, so the winning size is partitioned
	// again; i now holds the number of bands and bounds the per-band loop below.
	i = computeBandCount(g, ppos, sep);
	cells = buildGridCells(g, ppos);

	// mark the edges between different bands and their end nodes
	NodeMap nodeHasOutDiffEdge = g.createNodeMap();
	SelectionSet fixedEdges = g.createSelectionSet();
	EdgeList fixedEdgesList = new EdgeList();
	NodeList fixedNodesList = new NodeList();
	for(EdgeCursor ec = g.edges(); ec.valid(); ec.next()) {
	    Edge e = ec.edge();
	    // Edges inside one band are left alone here; only edges whose ends have different band
	    // indices are fixed.
	    if(ppos.getInt(e.source()) == ppos.getInt(e.target())) {
		// both ends of e lie in the same band
	    } else {
		// the ends of e lie in different bands
		fixedEdges.set(e, true);
		fixedEdgesList.add(e);
		nodeHasOutDiffEdge.set(e.source(), true);
		nodeHasOutDiffEdge.set(e.target(), true);
	    }
	} // for

	// hide every edge that is not fixed
	ElementHider eh1 = new ElementHider(g);
	for(EdgeCursor ec = g.edges(); ec.valid(); ec.next()) {
	    Edge e = ec.edge();
	    if(!(fixedEdges.getBool(e))) eh1.hideEdge(e);
	} // for

	// hide every node that has no edge into another band
	ElementHider eh2 = new ElementHider(g);
	for(NodeCursor nc = g.nodes(); nc.valid(); nc.next())
	    if(!(nodeHasOutDiffEdge.getBool(nc.node()))) eh2.hideNode(nc.node());

	// add a placeholder node for each grid cell
	Node gridNodes[] = null;
	if(cells != null) {
	    gridNodes = new Node[cells.size()];
	    int nodeCount = 0;

	    for(Iterator iter = cells.iterator(); iter.hasNext(); ) {
		Rectangle2D gc = (Rectangle2D)(iter.next());

		// Each placeholder takes the position and size of its cell, so the first core pass has
		// those areas occupied while the nodes inside them are hidden.
		Node v = g.createNode();
		gridNodes[nodeCount++] = v;

		g.setSize(v, gc.getWidth(), gc.getHeight());
		g.setLocation(v, gc.getX(), gc.getY());
	    } // for
	}
	// First pass: only fixed edges, their end nodes and the placeholders are visible.
	getCore().doLayout(g);

	// remove the placeholder nodes and restore the hidden elements
	if(gridNodes != null)
	    for(int j = 0; j < gridNodes.length; j++)
		g.removeNode(gridNodes[j]);

	// The two hiders are restored in the reverse order of hiding, nodes before edges.
	eh2.restore();
	eh1.restore();

	// register the fixed edges under the router's key
	byte oldMode = router.getMode();
	Object key = router.getKey();
	NodeDataMap oldDataMap = g.getDataMap(key);
	router.setMode((byte) 2);
	g.setDataMap(key, DataMaps.fromSelection(fixedEdges));

	// apply the core layouter to each band
	ScopeTracker st = new ScopeTracker(g, ppos);
	st.begin();
	NodeList hiddenNodes = new NodeList();
	EdgeList hiddenEdges = new EdgeList();
	
	// One pass per band index, 0 to i - 1, inside the matching scope.
	for(int cell = 0; cell < i; cell++) {
	    Integer scope = new Integer(cell);
	    
	    st.enter(scope);
	    // The fixed edges near this band are hidden for the core pass and unhidden right after it,
	    // so every band starts with the full set of fixed edges.
	    collectEdgesInRegion(hiddenEdges, hiddenNodes, fixedEdgesList, g);
	    getCore().doLayout(g);
	    flushPending(hiddenEdges, hiddenNodes, g);
	    st.leave(scope);
	}
	st.end();
	
	// If the key held no map before, the key is removed instead of keeping the temporary map.
	if(oldDataMap != null) g.setDataMap(key, oldDataMap);
	else g.removeData(key);
	router.setMode(oldMode);
	g.release(fixedEdges);
	g.release(nodeHasOutDiffEdge);
	g.release(ppos);
    } // doLayout()
    
    /**
     * Searches the chain of wrapped core layouters for an instance of an
     * {@link OrthogonalEdgeRouter}.
     * 
     * @return the orthogonal edge router or <code>null</code> if there is
     *   none in the core
     */
    OrthogonalEdgeRouter findEdgeRouter() {
	Layouter core = getCore();
	// The search walks the chain of wrapped cores and returns null as soon as a core is not a
	// LayouterWrapper.
	while(core instanceof LayouterWrapper) {
	    if(core instanceof OrthogonalEdgeRouter)
		return (OrthogonalEdgeRouter)core;
	    core = ((LayouterWrapper)core).getCore();
	}
	return null;
    }
    
    /**
     * Used to flush the pending edges and nodes, i.e., to unhide each
     * element in the (shared) lists.
     * 
     * @param edges the lists of pending edges
     * @param nodes the lists of pending nodes
     * @param g the input graph
     */
    void flushPending(EdgeList edges, NodeList nodes, Graph g) {
	while(!nodes.isEmpty()) g.unhide(nodes.poll());
	while(!edges.isEmpty()) g.unhide(edges.poll());
    }
    
    /**
     * Goes through a given list of edges and collects those with a bend
     * inside the bounds of the current nodes (plus a border), together with
     * the end nodes that lie inside that region. The collected elements are
     * stored in the given lists.
     */
    void collectEdgesInRegion(EdgeList edges, NodeList nodes,
	    EdgeList allEdges, Graph g) {
	// Reused for the bounds of each end node, so no rectangle is allocated per edge.
	Rectangle2D nb = new Rectangle2D.Double();
	// Both lists are shared across bands, so they are cleared first.
	edges.clear();
	nodes.clear();
	
	// region and offset where to search for relevant edges
	Rectangle2D zone = GraphBounds.compute(g, g.nodes());
	// Enlarges the bounds by 10 on each side; bounds (0, 0, 100, 50) become (-10, -10, 120, 70).
	double border = 10.0;
	zone.setFrame(zone.getX() - border, zone.getY() - border,
		      zone.getWidth() + 2 * border,
		      zone.getHeight() + 2 * border);
	
	// collect edges that are inside a region or incident with an inside
	// node, hide the nodes
	for(EdgeCursor ec = allEdges.cursor(); ec.valid(); ec.next()) {
	    Edge e = ec.edge();
	    boolean insideEdge = false;
	    
	    // check the bends
	    for(BendCursor bc = g.bends(e).cursor(); bc.valid(); bc.next()) {
		Point p = (Point)(bc.value());
		// The first bend inside the zone decides the matter: the edge is recorded and hidden and
		// the bend loop stops.
		insideEdge = insideEdge || zone.contains(p.x, p.y);
		if(insideEdge) {
		    edges.add(e);
		    // End nodes are hidden and recorded only while getOwner() returns null.
		    if(e.source().getOwner() == null) {
			g.hide(e.source());
			nodes.add(e.source());
		    }

		    if(e.target().getOwner() == null) {
			g.hide(e.target());
			nodes.add(e.target());
		    }

		    g.hide(e);

		    break;
		} // if
	    } // for bc

	    // check if an edge is incident with a node inside a region
	    NodeBounds n;
	    
	    // Edges without a bend in the zone still get an end node hidden when that node's bounds
	    // intersect the zone.
	    n = g.getBounds(e.source());
	    nb.setFrame(n.x(), n.y(), n.width(), n.height());
	    if(e.source().getOwner() == null && zone.intersects(nb)) {
		g.hide(e.source());
		nodes.add(e.source());
	    }

	    n = g.getBounds(e.target());
	    nb.setFrame(n.x(), n.y(), n.width(), n.height());
	    if(e.target().getOwner() == null && zone.intersects(nb)) {
		g.hide(e.target());
		nodes.add(e.target());
	    }
	} // for ec
    } // collectEdgesInRegion()
    
    // assigns the nodes to bands of at most about sr nodes and returns the
    // number of bands
    int computeBandCount(Graph g, NodeMap pos, int sr) {
	Node nodesArray[] = g.getNodeArray();
	Comparator xComp = new CoordinateComparator(g, true);
	Comparator yComp = new CoordinateComparator(g, false);
	
	// The recursion starts by splitting along x, with band index 0.
	return partitionRecursive(pos, sr, nodesArray, 0, nodesArray.length,
				  xComp, yComp, true, 0);
    } // computeBandCount()
    
    // bisects the nodes along alternating axes until a part is small enough
    // to become a band; returns the next free band index
    int partitionRecursive(NodeMap pos, int sr, Node v[], int start, int j,
			   Comparator xComp, Comparator yComp,
			   boolean horizontal, int curband) {
	
	// This is one less than the range length, so with sr = 200 a range of 200 nodes becomes a band
	// while a range of 201 is split.
	int nodecount = j - start - 1;

	// few enough nodes: put all of them into the current band
	if(nodecount < sr) {
	    for(int k = start; k < j; k++) {
		pos.set(v[k], curband);
	    }
	    // Every node of the range gets the same index, and the next free index is returned.
	    curband++;
	} else {
	    Comparator comp = horizontal ? xComp : yComp;
	    // The range is sorted by the current axis, so the two halves are the lower and upper
	    // coordinates along it.
	    Ints.sort(v, start, j, comp);
	    
	    int m = start + nodecount / 2;
	    // The left half is numbered first; the index it returns is where the right half starts, so
	    // band numbers stay consecutive across the whole tree.
	    int rightBand = partitionRecursive(pos, sr, v, start, m, xComp, yComp,
				 !horizontal, curband);
	    curband = partitionRecursive(pos, sr, v, m, j, xComp, yComp,
				  !horizontal, rightBand);
	}
	
	return curband;
    } // partitionRecursive()
    
    /**
     * Computes the average of the widths and heights of all nodes.
     *
     * @param g the input graph
     */
    double computeAverageNodeSize(Graph g) {
	double avg;

	// An empty graph returns 0 instead of dividing by zero.
	if(g.isEmpty())
	    return 0;

	avg = 0.0;
	for(NodeCursor nc = g.nodes(); nc.valid(); nc.next())
	    avg += g.getWidth(nc.node()) + g.getHeight(nc.node());

	// Width and height both count, so nodes of 40x20 and 60x40 give 160 / 4 = 40.
	avg = avg / (2.0 * g.nodeCount());

	return avg;
    } // computeAverageSize()
    
    /**
     * Marks the nodes incident with an edge between different bands and
     * tries several grid spacings around the average node size. Returns
     * the grid cells of the spacing with the fewest cells, or
     * <code>null</code> if there are none.
     *
     * @param g the input graph
     */
    Set buildGridCells(Graph g, NodeDataMap nodeDataMap) {
	// initialize with average value of all nodes in the graph
	double avg = computeAverageNodeSize(g);

	// remember which nodes are incident with an edge between bands
	NodeMap markedNodes = NodeMaps.create(new boolean[g.nodeCount()]);
	for(EdgeCursor ec = g.edges(); ec.valid(); ec.next()) {
	    Edge e = ec.edge();
	    // A node is marked when it is an end of an edge whose ends have different band values in
	    // the given map.
	    if(nodeDataMap.getInt(e.source()) !=
	            nodeDataMap.getInt(e.target())) {
		markedNodes.set(e.source(), true);
		markedNodes.set(e.target(), true);
	    }
	} // for ec
				
	Set bestCells = gridCellsForSpacing(g, markedNodes, avg);
	// If the average spacing yields no cells, the other spacings are not tried.
	if(bestCells == null) return null;
	double bestSpacing = avg;
	double bestSize = bestCells.size();

	// half size
	double spacing = avg / 2.0;
	// With avg = 40 this tries 20 only, since 10 is not above 10.
	while(spacing > 10) {
	    Set tempCells = gridCellsForSpacing(g, markedNodes, spacing);
	    if(tempCells != null && tempCells.size() < bestSize) {
		bestSize = tempCells.size();
		bestSpacing = spacing;
	    }
	    spacing /= 2.0;
	}

	// double size
	spacing = avg * 2.0;
	// With avg = 40 this tries 80, 160, 320 and 640, stopping at 1280.
	while(spacing < 1000) {
	    Set tempCells = gridCellsForSpacing(g, markedNodes, spacing);
	    if(tempCells != null && tempCells.size() < bestSize) {
		bestSize = tempCells.size();
		bestSpacing = spacing;
	    }
	    spacing *= 2.0;
	}
		
	// recompute the cells for the best spacing
	bestCells = gridCellsForSpacing(g, markedNodes, bestSpacing);
	return bestCells;
    } // buildGridCells()
    
    /**
     * Computes the cells of the grid for a given <code>spacing</code>
     * parameter. The cells covered by the marked nodes are only
     * remembered; every other node is covered by its grid cells, or by its
     * own bounds as soon as it reaches a cell of a marked node. Adjacent
     * cells are merged afterwards.
     *
     * @param g the input graph
     * @param nodesToInsert the marked nodes
     * @param spacing the size of the grid cells
     * @return the cells or <code>null</code> if there are none
     */
    Set gridCellsForSpacing(Graph g, NodeDataMap nodesToInsert, double spacing) {
	Set cells = new HashSet();
	Set visitedCells = new HashSet();
	Rectangle2D.Double n = new Rectangle2D.Double();

	double x, y;
	double w, h;

	// remember the cells covered by the marked nodes
	for(NodeCursor nc = g.nodes(); nc.valid(); nc.next()) {
	    Node v = nc.node();
	    if(!(nodesToInsert.getBool(v))) continue;
				
	    x = g.getX(v);
	    y = g.getY(v);
	    w = g.getWidth(v);
	    h = g.getHeight(v);
						
	    // The start is snapped to a multiple of spacing; x = 45, w = 30 and spacing 20 give
	    // columns at 40 and 60, and 80 is past 75.
	    for(double ax = (int)(x / spacing) * spacing; ax < x + w; ax += spacing) {
		for(double ay = (int)(y / spacing) * spacing;
		    ay < y + h; ay += spacing) {
		    n.setFrame(ax, ay, spacing, spacing);
		    // getBounds2D stores a copy, since n is reused for every cell.
		    if(!(visitedCells.contains(n))) visitedCells.add(n.getBounds2D());
		}
	    }
	}

	// cover the other nodes
	for(NodeCursor nc = g.nodes(); nc.valid(); nc.next()) {
	    Node v = nc.node();
	    if(nodesToInsert.getBool(v)) continue;

	    x = g.getX(v);
	    y = g.getY(v);
	    w = g.getWidth(v);
	    h = g.getHeight(v);

	    cellSearch:
	    for(double ax = (int)(x / spacing) * spacing; ax < x + w; ax += spacing) {
		for(double ay = (int)(y / spacing) * spacing;
		    ay < y + h; ay += spacing) {

		    // check a candidate cell
		    n.setFrame(ax, ay, spacing, spacing);

		    // Cells this node added before the match remain in the set.
		    if(visitedCells.contains(n)) {
			// the node reaches a cell of a marked node: use its bounds
			n.setFrame(x, y, w, h);
			cells.add(n.getBounds2D());
			break cellSearch;
		    }

		    if(!(cells.contains(n))) cells.add(n.getBounds2D());
		}
	    }
	}

	// This guarantees values[0] below exists.
	if(cells.isEmpty()) return null;

	// combine adjacent grid elements
	Rectangle2D.Double values[] = (Rectangle2D.Double[])
	    (cells.toArray(new Rectangle2D.Double[cells.size()]));
	RectangleXComparator rxc = new RectangleXComparator(this);
	Ints.sort(values, rxc);

	n = values[0];

	int i = 1;
	while(i < values.length) {
	    Rectangle2D.Double temp = values[i];
	    // n keeps growing while the next rectangle starts at its right edge on the same top, so
	    // (0, 0, 20, 20) and (20, 0, 20, 20) merge to (0, 0, 40, 20).
	    if(n.getMaxX() == temp.getMinX() && n.getMinY() == temp.getMinY()) {
		// adjacent in x direction
		cells.remove(n);
		cells.remove(temp);
		n.setFrame(n.x, n.y, n.width + temp.width, n.height);
		cells.add(n);
	    } else
		n = temp;
	    i++;
	}

	// repeat for y direction
	values = (Rectangle2D.Double[])(cells.toArray(new Rectangle2D.Double[cells.size()]));
	RectangleYComparator ryc = new RectangleYComparator(this);
	Ints.sort(values, ryc);

	n = values[0];
	i = 1;
	while(i < values.length) {
	    Rectangle2D.Double temp = values[i];
	    // Vertical merging also needs equal left and right edges, so only rectangles of the same
	    // width are stacked.
	    if(n.getMaxY() == temp.getMinY() && n.getMinX() == temp.getMinX() &&
	       n.getMaxX() == temp.getMaxX()) {
		// adjacent in y direction
		cells.remove(n);
		cells.remove(temp);
		n.setFrame(n.x, n.y, n.width, n.height + temp.height);
		cells.add(n);
	    } else
		n = temp;
	    i++;
	}

	return cells;
    } // gridCellsForSpacing()
    
    // the partitioned routing is used only for router mode 0 and large graphs
    boolean canUseOrthogonalRouter(Graph g, OrthogonalEdgeRouter router) {
	if(router.getMode() != 0)
	    return false;
	// With the default limit, 600 nodes and 350 edges (950) go to the core layouter directly.
	if(g.nodeCount() + g.edgeCount() < getLimit())
	    return false;
	return true;
    }
	
} // OrthogonalLayouter
