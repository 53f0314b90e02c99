/* Stand-in for Graphiti's org.eclipse.graphiti.ui.editor.DiagramEditor (not served by any registry):
   opens a diagram file, draws its shapes and connections plainly on a canvas, runs the features of the
   diagram type's feature provider from a context menu, mouse drags (a shape moves it, its bottom-right corner resizes it,
   an end of the selected connection reconnects it) and double clicks, undoes and redoes them from Edit > Undo/Redo, and saves the file. */
package org.eclipse.graphiti.ui.editor;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IDirectEditingFeature;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.IReconnectionFeature;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.IResizeShapeFeature;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.impl.CreateConnectionContext;
import org.eclipse.graphiti.features.context.impl.CreateContext;
import org.eclipse.graphiti.features.context.impl.CustomContext;
import org.eclipse.graphiti.features.context.impl.DeleteContext;
import org.eclipse.graphiti.features.context.impl.DirectEditingContext;
import org.eclipse.graphiti.features.context.impl.MoveShapeContext;
import org.eclipse.graphiti.features.context.impl.ReconnectionContext;
import org.eclipse.graphiti.features.context.impl.RemoveContext;
import org.eclipse.graphiti.features.context.impl.ResizeShapeContext;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.platform.IDiagramBehavior;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class DiagramEditor extends EditorPart implements IDiagramBehavior, ISelectionProvider, ITabbedPropertySheetPageContributor {

	private TransactionalEditingDomain editingDomain;

	private Resource resource;

	private IDiagramTypeProvider diagramTypeProvider;

	private ScrolledComposite scroll;

	private Canvas canvas;

	private PictogramElement selected;

	/** Mouse position of the last press, and the drag offset of the selected shape since then. */
	private int downX, downY, dragX, dragY;

	private boolean dragging, resizing;

	/** The anchor at the end of the selected connection being dragged to another shape. */
	private Anchor draggedEnd;

	/** A connection feature waiting for its target click, with its context. */
	private ICreateConnectionFeature pendingConnection;

	private CreateConnectionContext pendingContext;

	private final ListenerList<ISelectionChangedListener> selectionListeners = new ListenerList<>();

	private final Map<String, org.eclipse.swt.graphics.Resource> swtResources = new HashMap<>();

	/** The workbench's Undo and Redo while this editor is active. */
	private final Action undo = new Action("&Undo") { //$NON-NLS-1$
		@Override
		public void run() {
			editingDomain.getCommandStack().undo();
		}
	}, redo = new Action("&Redo") { //$NON-NLS-1$
		@Override
		public void run() {
			editingDomain.getCommandStack().redo();
		}
	};

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		URI uri;
		if (input instanceof DiagramEditorInput) {
			uri = ((DiagramEditorInput) input).getUri().trimFragment();
		} else if (input instanceof IFileEditorInput) {
			uri = GraphitiUiInternal.getEmfService().getFileURI(((IFileEditorInput) input).getFile());
		} else {
			throw new PartInitException("Unsupported editor input: " + input); //$NON-NLS-1$
		}
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
		resourceSet.getPackageRegistry().put(MmPackage.NS_URI, MmPackage.eINSTANCE);
		editingDomain = new TransactionalEditingDomain(resourceSet);
		try {
			resource = resourceSet.getResource(uri, true);
		} catch (RuntimeException e) {
			throw new PartInitException("Cannot read " + uri + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		Diagram diagram = (Diagram) resource.getContents().stream().filter(Diagram.class::isInstance).findFirst()
				.orElseThrow(() -> new PartInitException("No diagram in " + uri)); //$NON-NLS-1$
		diagramTypeProvider = GraphitiUi.getExtensionManager().createDiagramTypeProvider(diagram, this);
		if (diagramTypeProvider == null) {
			throw new PartInitException("No diagram type provider for " + MmPackage.get(diagram, "diagramTypeId")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		getEditingDomain().getCommandStack().addCommandStackListener(e -> {
			firePropertyChange(PROP_DIRTY);
			undo.setEnabled(editingDomain.getCommandStack().canUndo());
			redo.setEnabled(editingDomain.getCommandStack().canRedo());
			refresh();
		});
		undo.setEnabled(false);
		redo.setEnabled(false);
		site.setSelectionProvider(this);
	}

	public IDiagramTypeProvider getDiagramTypeProvider() {
		return diagramTypeProvider;
	}

	public TransactionalEditingDomain getEditingDomain() {
		return editingDomain;
	}

	/**
	 * Returns the editor itself, which in this stub also acts as the diagram behavior, whereas
	 * Graphiti's DiagramEditor hands out a separate DiagramBehavior object.
	 */
	public IDiagramBehavior getDiagramBehavior() {
		return this;
	}

	private Diagram getDiagram() {
		return diagramTypeProvider.getDiagram();
	}

	private IFeatureProvider fp() {
		return diagramTypeProvider.getFeatureProvider();
	}

	/** Selects the element at the next redraw, without telling the selection listeners. */
	public void setPictogramElementForSelection(PictogramElement pe) {
		selected = pe;
		refresh();
	}

	public void refresh() {
		if (canvas == null || canvas.isDisposed()) {
			return;
		}
		int width = 0, height = 0;
		GraphicsAlgorithm ga = getDiagram().getGraphicsAlgorithm();
		if (ga != null) {
			width = ga.getX() + ga.getWidth();
			height = ga.getY() + ga.getHeight();
		}
		for (Shape shape : getDiagram().getChildren()) {
			if (shape.getGraphicsAlgorithm() != null) {
				width = Math.max(width, shape.getGraphicsAlgorithm().getX() + shape.getGraphicsAlgorithm().getWidth() + 50);
				height = Math.max(height, shape.getGraphicsAlgorithm().getY() + shape.getGraphicsAlgorithm().getHeight() + 50);
			}
		}
		canvas.setSize(width, height);
		canvas.redraw();
	}

	/** Runs the body as one recording command on the editing domain's command stack. */
	private void run(Runnable body) {
		editingDomain.getCommandStack().execute(new RecordingCommand(editingDomain) {
			@Override
			protected void doExecute() {
				body.run();
			}
		});
	}

	@Override
	public void createPartControl(Composite parent) {
		scroll = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		canvas = new Canvas(scroll, SWT.DOUBLE_BUFFERED);
		canvas.setBackground(canvas.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		scroll.setContent(canvas);
		canvas.addPaintListener(e -> paint(e.gc));
		canvas.addMouseListener(new MouseListener() {
			public void mouseDown(MouseEvent e) {
				downX = e.x;
				downY = e.y;
				Rectangle r = selected == null ? null : bounds(selected);
				int[] l = selected instanceof Connection ? line((Connection) selected) : null;
				if (e.button == 1 && pendingConnection == null && r != null && !(selected instanceof Diagram) && Math.abs(e.x - r.x - r.width) <= 5 && Math.abs(e.y - r.y - r.height) <= 5) {
					dragging = resizing = true;
					return;
				}
				if (e.button == 1 && pendingConnection == null && l != null && (Math.hypot(e.x - l[0], e.y - l[1]) <= 5 || Math.hypot(e.x - l[2], e.y - l[3]) <= 5)) {
					draggedEnd = Math.hypot(e.x - l[0], e.y - l[1]) <= 5 ? ((Connection) selected).getStart() : ((Connection) selected).getEnd();
					dragging = true;
					return;
				}
				PictogramElement hit = hit(e.x, e.y, true);
				if (pendingConnection != null && e.button == 1) {
					connect(hit);
				} else {
					select(hit);
					dragging = e.button == 1 && hit instanceof Shape && !(hit instanceof Diagram);
				}
			}

			public void mouseUp(MouseEvent e) {
				if (dragging && (dragX != 0 || dragY != 0)) {
					if (resizing) {
						resize((Shape) selected, dragX, dragY);
					} else if (draggedEnd != null) {
						reconnect((Connection) selected, draggedEnd, anchor(hit(e.x, e.y, true)));
					} else {
						move((Shape) selected, dragX, dragY);
					}
				}
				dragging = resizing = false;
				draggedEnd = null;
				dragX = dragY = 0;
				canvas.redraw();
			}

			public void mouseDoubleClick(MouseEvent e) {
				// the dialog a double click opens takes its mouse-up, so the drag its mouse-down began ends here
				dragging = resizing = false;
				draggedEnd = null;
				dragX = dragY = 0;
				PictogramElement hit = hit(e.x, e.y, false);
				if (hit != null && hit.getGraphicsAlgorithm() != null) {
					directEdit(hit, hit.getGraphicsAlgorithm());
				}
			}
		});
		canvas.addMouseMoveListener(e -> {
			if (dragging) {
				dragX = e.x - downX;
				dragY = e.y - downY;
				canvas.redraw();
			}
		});
		canvas.addKeyListener(org.eclipse.swt.events.KeyListener.keyPressedAdapter(e -> {
			if (e.keyCode == SWT.DEL && selected != null && !(selected instanceof Diagram)) {
				delete(selected);
			}
		}));
		MenuManager menu = new MenuManager();
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(this::fillMenu);
		canvas.setMenu(menu.createContextMenu(canvas));
		refresh();
	}

	private void fillMenu(IMenuManager menu) {
		PictogramElement target = selected == null ? getDiagram() : selected;
		ContainerShape container = target instanceof ContainerShape ? (ContainerShape) target : getDiagram();
		MenuManager create = new MenuManager("New"); //$NON-NLS-1$
		for (ICreateFeature feature : fp().getCreateFeatures()) {
			CreateContext context = new CreateContext();
			context.setTargetContainer(container);
			int[] origin = origin(container);
			context.setX(downX - origin[0]);
			context.setY(downY - origin[1]);
			if (feature.canCreate(context)) {
				action(create, feature.getName(), () -> {
					run(() -> feature.create(context));
					IDirectEditingInfo info = fp().getDirectEditingInfo();
					if (info.isActive()) {
						info.setActive(false);
						directEdit(info.getPictogramElement(), info.getGraphicsAlgorithm());
					}
				});
			}
		}
		menu.add(create);
		if (target instanceof AnchorContainer && !((AnchorContainer) target).getAnchors().isEmpty()) {
			for (ICreateConnectionFeature feature : fp().getCreateConnectionFeatures()) {
				CreateConnectionContext context = new CreateConnectionContext();
				context.setSourceAnchor(((AnchorContainer) target).getAnchors().get(0));
				if (feature.canStartConnection(context)) {
					action(menu, feature.getName() + "...", () -> { //$NON-NLS-1$
						pendingConnection = feature;
						pendingContext = context;
						canvas.setCursor(canvas.getDisplay().getSystemCursor(SWT.CURSOR_CROSS));
					});
				}
			}
		}
		menu.add(new Separator());
		CustomContext customContext = new CustomContext(new PictogramElement[] { target });
		for (ICustomFeature feature : fp().getCustomFeatures(customContext)) {
			if (feature.canExecute(customContext)) {
				action(menu, feature.getName(), () -> run(() -> feature.execute(customContext)));
			}
		}
		UpdateContext updateContext = new UpdateContext(target);
		IUpdateFeature update = fp().getUpdateFeature(updateContext);
		if (update != null && update.canUpdate(updateContext) && update.updateNeeded(updateContext).toBoolean()) {
			action(menu, "Update", () -> run(() -> update.update(updateContext))); //$NON-NLS-1$
		}
		if (!(target instanceof Diagram)) {
			RemoveContext removeContext = new RemoveContext(target);
			IRemoveFeature remove = fp().getRemoveFeature(removeContext);
			if (remove != null && remove.canRemove(removeContext)) {
				action(menu, "Remove from diagram", () -> run(() -> remove.remove(removeContext))); //$NON-NLS-1$
			}
			action(menu, "Delete", () -> delete(target)); //$NON-NLS-1$
		}
		menu.add(new Separator());
		CommandStack stack = editingDomain.getCommandStack();
		if (stack.canUndo()) {
			action(menu, "Undo", stack::undo); //$NON-NLS-1$
		}
		if (stack.canRedo()) {
			action(menu, "Redo", stack::redo); //$NON-NLS-1$
		}
	}

	private static void action(IMenuManager menu, String text, Runnable body) {
		menu.add(new Action(text) {
			@Override
			public void run() {
				body.run();
			}
		});
	}

	private void select(PictogramElement pe) {
		selected = pe;
		SelectionChangedEvent event = new SelectionChangedEvent(this, getSelection());
		for (ISelectionChangedListener listener : selectionListeners) {
			listener.selectionChanged(event);
		}
		canvas.redraw();
	}

	/** @return the first anchor of the element or of its nearest container that has one, else null */
	private static Anchor anchor(PictogramElement hit) {
		while (hit instanceof Shape && ((Shape) hit).getAnchors().isEmpty()) {
			hit = ((Shape) hit).getContainer();
		}
		return hit instanceof AnchorContainer && !((AnchorContainer) hit).getAnchors().isEmpty() ? ((AnchorContainer) hit).getAnchors().get(0) : null;
	}

	private void connect(PictogramElement hit) {
		Anchor target = anchor(hit);
		if (target != null) {
			ICreateConnectionFeature feature = pendingConnection;
			CreateConnectionContext context = pendingContext;
			context.setTargetAnchor(target);
			if (feature.canCreate(context)) {
				run(() -> feature.create(context));
			}
		}
		pendingConnection = null;
		canvas.setCursor(null);
	}

	private void resize(Shape shape, int dw, int dh) {
		GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
		ResizeShapeContext context = new ResizeShapeContext(shape);
		context.setX(ga.getX());
		context.setY(ga.getY());
		context.setWidth(Math.max(1, ga.getWidth() + dw));
		context.setHeight(Math.max(1, ga.getHeight() + dh));
		IResizeShapeFeature feature = fp().getResizeShapeFeature(context);
		if (feature != null && feature.canResizeShape(context)) {
			run(() -> feature.resizeShape(context));
		}
	}

	private void reconnect(Connection connection, Anchor oldAnchor, Anchor newAnchor) {
		ReconnectionContext context = new ReconnectionContext(connection, oldAnchor, newAnchor);
		IReconnectionFeature feature = fp().getReconnectionFeature(context);
		if (feature != null && feature.canReconnect(context)) {
			run(() -> feature.reconnect(context));
		}
	}

	private void move(Shape shape, int dx, int dy) {
		GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
		int x = ga.getX() + dx, y = ga.getY() + dy, grid = getDiagram().getGridUnit();
		if (getDiagram().isSnapToGrid() && grid > 0) {
			x = Math.round((float) x / grid) * grid;
			y = Math.round((float) y / grid) * grid;
		}
		MoveShapeContext context = new MoveShapeContext(shape);
		// The target container is always the shape's current one, so a drag never moves a shape
		// into another container, unlike Graphiti, where dropping a shape onto a container shape
		// makes that container the target.
		context.setTargetContainer(shape.getContainer());
		context.setX(x);
		context.setY(y);
		context.setDeltaX(x - ga.getX());
		context.setDeltaY(y - ga.getY());
		IMoveShapeFeature feature = fp().getMoveShapeFeature(context);
		if (feature != null && feature.canMoveShape(context)) {
			run(() -> feature.moveShape(context));
		}
	}

	private void delete(PictogramElement pe) {
		DeleteContext context = new DeleteContext(pe);
		IDeleteFeature feature = fp().getDeleteFeature(context);
		if (feature != null && feature.canExecute(context) && MessageDialog.openQuestion(getSite().getShell(), "Delete", "Delete the selected element and its model objects?")) { //$NON-NLS-1$ //$NON-NLS-2$
			run(() -> feature.delete(context));
			select(null);
		}
	}

	private void directEdit(PictogramElement pe, GraphicsAlgorithm ga) {
		DirectEditingContext context = new DirectEditingContext(pe, ga);
		IDirectEditingFeature feature = fp().getDirectEditingFeature(context);
		if (feature == null || !feature.canDirectEdit(context)) {
			return;
		}
		// Direct editing opens a modal input dialog instead of Graphiti's in-place cell editor,
		// and only the multi-line type changes the text field, so other editing types, such as a
		// drop-down list, are edited here as plain text.
		InputDialog dialog = new InputDialog(getSite().getShell(), getPartName(), null, feature.getInitialValue(context), v -> feature.checkValueValid(v, context)) {
			@Override
			protected int getInputTextStyle() {
				return feature.getEditingType() == IDirectEditingFeature.TYPE_MULTILINETEXT ? SWT.MULTI | SWT.BORDER | SWT.V_SCROLL : super.getInputTextStyle();
			}
		};
		if (dialog.open() == Window.OK) {
			run(() -> feature.setValue(dialog.getValue(), context));
		}
	}

	// ---- hit tests and geometry (shapes lie relative to their container's graphics algorithm)

	/** @return the top element at the point: an active one (else its container) if asked, else the innermost */
	private PictogramElement hit(int x, int y, boolean active) {
		PictogramElement pe = hit(getDiagram(), 0, 0, x, y, active);
		if (pe != null) {
			return pe;
		}
		for (Connection connection : MmPackage.<Connection> list(getDiagram(), "connections")) { //$NON-NLS-1$
			int[] line = line(connection);
			if (line != null && distance(line, x, y) < 5) {
				return connection;
			}
		}
		return getDiagram();
	}

	private PictogramElement hit(ContainerShape parent, int ox, int oy, int x, int y, boolean active) {
		for (int i = parent.getChildren().size() - 1; i >= 0; i--) {
			Shape shape = parent.getChildren().get(i);
			GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
			if (ga != null && visible(shape) && new Rectangle(ox + ga.getX(), oy + ga.getY(), ga.getWidth(), ga.getHeight()).contains(x, y)) {
				PictogramElement inner = shape instanceof ContainerShape ? hit((ContainerShape) shape, ox + ga.getX(), oy + ga.getY(), x, y, active) : null;
				return inner != null ? inner : !active || (Boolean) MmPackage.get(shape, "active") ? shape : null; //$NON-NLS-1$
			}
		}
		return null;
	}

	private static boolean visible(PictogramElement pe) {
		return (Boolean) MmPackage.get(pe, "visible"); //$NON-NLS-1$
	}

	/** @return where the shape's contents start on the canvas */
	private static int[] origin(ContainerShape shape) {
		int[] o = { 0, 0 };
		for (Shape s = shape; s != null && !(s instanceof Diagram); s = s.getContainer()) {
			o[0] += s.getGraphicsAlgorithm().getX();
			o[1] += s.getGraphicsAlgorithm().getY();
		}
		return o;
	}

	private static Rectangle bounds(PictogramElement pe) {
		GraphicsAlgorithm ga = pe.getGraphicsAlgorithm();
		if (!(pe instanceof Shape) || ga == null) {
			return null;
		}
		int[] o = origin(((Shape) pe).getContainer());
		return new Rectangle(o[0] + ga.getX(), o[1] + ga.getY(), ga.getWidth(), ga.getHeight());
	}

	/** @return the connection's end points, each on the border of its anchor's shape; null when an end is missing or hidden */
	private static int[] line(Connection connection) {
		Anchor start = connection.getStart(), end = connection.getEnd();
		if (!visible(connection) || start == null || end == null || !visible(start.getParent()) || !visible(end.getParent())) {
			return null;
		}
		Rectangle a = bounds(start.getParent()), b = bounds(end.getParent());
		if (a == null || b == null) {
			return null;
		}
		// Each end lies on the border of its anchor's parent shape, on the straight line between
		// the two centres, whatever kind of anchor it is; bend points and Manhattan routing are
		// not drawn here, unlike in Graphiti.
		int ax = a.x + a.width / 2, ay = a.y + a.height / 2, bx = b.x + b.width / 2, by = b.y + b.height / 2;
		int[] p = clip(a, ax, ay, bx, by), q = clip(b, bx, by, ax, ay);
		return new int[] { p[0], p[1], q[0], q[1] };
	}

	/** @return where the line from the centre (cx, cy) towards (tx, ty) leaves the rectangle */
	private static int[] clip(Rectangle r, int cx, int cy, int tx, int ty) {
		double dx = tx - cx, dy = ty - cy;
		double f = Math.min(dx == 0 ? Double.MAX_VALUE : r.width / 2.0 / Math.abs(dx), dy == 0 ? Double.MAX_VALUE : r.height / 2.0 / Math.abs(dy));
		f = Math.min(f, 1);
		return new int[] { (int) Math.round(cx + dx * f), (int) Math.round(cy + dy * f) };
	}

	private static double distance(int[] l, int x, int y) {
		double dx = l[2] - l[0], dy = l[3] - l[1], len = dx * dx + dy * dy;
		double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - l[0]) * dx + (y - l[1]) * dy) / len));
		return Math.hypot(l[0] + t * dx - x, l[1] + t * dy - y);
	}

	// ---- drawing

	private void paint(GC gc) {
		gc.setAntialias(SWT.ON);
		Diagram diagram = getDiagram();
		if (diagram.getGraphicsAlgorithm() != null) {
			draw(gc, diagram.getGraphicsAlgorithm(), 0, 0);
		}
		drawChildren(gc, diagram, 0, 0);
		for (Connection connection : MmPackage.<Connection> list(diagram, "connections")) { //$NON-NLS-1$
			drawConnection(gc, connection);
		}
		gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_BLUE));
		gc.setLineWidth(1);
		gc.setLineStyle(SWT.LINE_DOT);
		Rectangle r = selected == null ? null : bounds(selected);
		if (r != null) {
			gc.drawRectangle(r.x - 2 + (resizing ? 0 : dragX), r.y - 2 + (resizing ? 0 : dragY), r.width + 4 + (resizing ? dragX : 0), r.height + 4 + (resizing ? dragY : 0));
		} else if (selected instanceof Connection && line((Connection) selected) != null) {
			int[] l = line((Connection) selected);
			int i = draggedEnd == null ? -1 : draggedEnd == ((Connection) selected).getStart() ? 0 : 2;
			if (i >= 0) {
				l[i] += dragX;
				l[i + 1] += dragY;
			}
			gc.setLineWidth(3);
			gc.drawLine(l[0], l[1], l[2], l[3]);
		}
	}

	private void drawChildren(GC gc, ContainerShape parent, int ox, int oy) {
		for (Shape shape : parent.getChildren()) {
			GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
			if (ga != null && visible(shape)) {
				draw(gc, ga, ox, oy);
				if (shape instanceof ContainerShape) {
					drawChildren(gc, (ContainerShape) shape, ox + ga.getX(), oy + ga.getY());
				}
			}
		}
	}

	private void drawConnection(GC gc, Connection connection) {
		int[] l = line(connection);
		if (l == null) {
			return;
		}
		if (connection.getGraphicsAlgorithm() != null) {
			pen(gc, connection.getGraphicsAlgorithm());
		}
		gc.drawLine(l[0], l[1], l[2], l[3]);
		for (ConnectionDecorator decorator : connection.getConnectionDecorators()) {
			GraphicsAlgorithm ga = decorator.getGraphicsAlgorithm();
			if (ga == null || !visible(decorator)) {
				continue;
			}
			double location = (Double) MmPackage.get(decorator, "location"), length = Math.hypot(l[2] - l[0], l[3] - l[1]); //$NON-NLS-1$
			double f = (Boolean) MmPackage.get(decorator, "locationRelative") ? location : length == 0 ? 0 : location / length; //$NON-NLS-1$
			// +x points away from the line's nearer end, so decorators at either end face outwards
			double angle = Math.toDegrees(f < 0.5 ? Math.atan2(l[1] - l[3], l[0] - l[2]) : Math.atan2(l[3] - l[1], l[2] - l[0]));
			Transform transform = new Transform(gc.getDevice());
			transform.translate((float) (l[0] + (l[2] - l[0]) * f), (float) (l[1] + (l[3] - l[1]) * f));
			if (!(ga instanceof AbstractText)) {
				transform.rotate((float) angle);
			}
			gc.setTransform(transform);
			draw(gc, ga, 0, 0);
			gc.setTransform(null);
			transform.dispose();
		}
	}

	/** @return the value of the feature on the graphics algorithm, else on its style and that style's parents */
	private static Object value(GraphicsAlgorithm ga, String feature, Object otherwise) {
		if (ga.eClass().getEStructuralFeature(feature) != null && MmPackage.isSet(ga, feature)) {
			return MmPackage.get(ga, feature);
		}
		for (EObject s = ga.getStyle(); s instanceof Style; s = s.eContainer()) {
			if (MmPackage.isSet(s, feature)) {
				return MmPackage.get(s, feature);
			}
		}
		return otherwise;
	}

	private Color color(Object c, int systemColor) {
		if (!(c instanceof org.eclipse.graphiti.mm.algorithms.styles.Color)) {
			return canvas.getDisplay().getSystemColor(systemColor);
		}
		org.eclipse.graphiti.mm.algorithms.styles.Color rgb = (org.eclipse.graphiti.mm.algorithms.styles.Color) c;
		return (Color) swtResources.computeIfAbsent(rgb.getRed() + "," + rgb.getGreen() + "," + rgb.getBlue(), //$NON-NLS-1$ //$NON-NLS-2$
				k -> new Color(rgb.getRed(), rgb.getGreen(), rgb.getBlue()));
	}

	private void pen(GC gc, GraphicsAlgorithm ga) {
		gc.setForeground(color(value(ga, "foreground", null), SWT.COLOR_BLACK)); //$NON-NLS-1$
		gc.setBackground(color(value(ga, "background", null), SWT.COLOR_WHITE)); //$NON-NLS-1$
		gc.setLineWidth((Integer) value(ga, "lineWidth", 1)); //$NON-NLS-1$
		// Only DASH is drawn dashed; DOT, DASHDOT and DASHDOTDOT come out solid in this stub,
		// unlike Graphiti, which draws each of these styles.
		gc.setLineStyle(value(ga, "lineStyle", LineStyle.SOLID) == LineStyle.DASH ? SWT.LINE_DASH : SWT.LINE_SOLID); //$NON-NLS-1$
	}

	private void draw(GC gc, GraphicsAlgorithm ga, int ox, int oy) {
		int x = ox + ga.getX(), y = oy + ga.getY(), w = ga.getWidth(), h = ga.getHeight();
		boolean filled = (Boolean) value(ga, "filled", true), line = (Boolean) value(ga, "lineVisible", true); //$NON-NLS-1$ //$NON-NLS-2$
		pen(gc, ga);
		if (ga instanceof AbstractText) {
			drawText(gc, (AbstractText) ga, x, y, w, h);
		} else if (ga instanceof Polyline) {
			int[] points = new int[((Polyline) ga).getPoints().size() * 2];
			int i = 0;
			for (Point p : ((Polyline) ga).getPoints()) {
				points[i++] = x + p.getX();
				points[i++] = y + p.getY();
			}
			if (ga instanceof Polygon) {
				if (filled) {
					gc.fillPolygon(points);
				}
				if (line) {
					gc.drawPolygon(points);
				}
			} else if (line) {
				gc.drawPolyline(points);
			}
		} else if (ga instanceof Ellipse) {
			if (filled) {
				gc.fillOval(x, y, w, h);
			}
			if (line) {
				gc.drawOval(x, y, w, h);
			}
		} else {
			// Every other graphics algorithm, an Image among them, is drawn here as a plain
			// rectangle, where Graphiti renders the image itself.
			int cw = ga instanceof RoundedRectangle ? (Integer) MmPackage.get(ga, "cornerWidth") : 0; //$NON-NLS-1$
			int ch = ga instanceof RoundedRectangle ? (Integer) MmPackage.get(ga, "cornerHeight") : 0; //$NON-NLS-1$
			if (filled) {
				gc.fillRoundRectangle(x, y, w, h, cw, ch);
			}
			if (line) {
				gc.drawRoundRectangle(x, y, w - 1, h - 1, cw, ch);
			}
		}
		for (GraphicsAlgorithm child : ga.getGraphicsAlgorithmChildren()) {
			draw(gc, child, x, y);
		}
	}

	private void drawText(GC gc, AbstractText text, int x, int y, int w, int h) {
		org.eclipse.graphiti.mm.algorithms.styles.Font f = (org.eclipse.graphiti.mm.algorithms.styles.Font) value(text, "font", null); //$NON-NLS-1$
		if (f != null) {
			gc.setFont((Font) swtResources.computeIfAbsent(f.getName() + "," + f.getSize() + "," + f.isItalic() + "," + f.isBold(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					k -> new Font(canvas.getDisplay(), f.getName(), f.getSize(), (f.isBold() ? SWT.BOLD : 0) | (f.isItalic() ? SWT.ITALIC : 0))));
		}
		String value = text.getValue() == null ? "" : text.getValue(); //$NON-NLS-1$
		org.eclipse.swt.graphics.Point size = gc.textExtent(value, SWT.DRAW_DELIMITER);
		Object ha = value(text, "horizontalAlignment", Orientation.ALIGNMENT_LEFT), va = value(text, "verticalAlignment", Orientation.ALIGNMENT_CENTER); //$NON-NLS-1$ //$NON-NLS-2$
		int tx = ha == Orientation.ALIGNMENT_CENTER ? x + (w - size.x) / 2 : ha == Orientation.ALIGNMENT_RIGHT ? x + w - size.x : x;
		int ty = va == Orientation.ALIGNMENT_CENTER ? y + (h - size.y) / 2 : va == Orientation.ALIGNMENT_BOTTOM ? y + h - size.y : y;
		boolean clip = w > 0 && h > 0;
		if (clip) {
			gc.setClipping(x, y, w, h);
		}
		gc.drawText(value, clip ? tx : x, clip ? ty : y, SWT.DRAW_DELIMITER | SWT.DRAW_TRANSPARENT);
		if (clip) {
			gc.setClipping((Rectangle) null);
		}
	}

	// ---- editor part, selection, properties

	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			resource.save(Collections.emptyMap());
			((BasicCommandStack) editingDomain.getCommandStack()).saveIsDone();
			firePropertyChange(PROP_DIRTY);
		} catch (IOException e) {
			MessageDialog.openError(getSite().getShell(), getPartName(), e.getMessage());
		}
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isDirty() {
		return ((BasicCommandStack) editingDomain.getCommandStack()).isSaveNeeded();
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void setFocus() {
		// editors of one type share their action bars, so the active one sets the handlers
		IActionBars bars = getEditorSite().getActionBars();
		bars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undo);
		bars.setGlobalActionHandler(ActionFactory.REDO.getId(), redo);
		bars.updateActionBars();
		canvas.setFocus();
	}

	@Override
	public void dispose() {
		swtResources.values().forEach(org.eclipse.swt.graphics.Resource::dispose);
		super.dispose();
	}

	/** The tabbed property contributions for this editor use the contributor id "&lt;diagram type id&gt;.PropertyContributor". */
	public String getContributorId() {
		return MmPackage.get(getDiagram(), "diagramTypeId") + ".PropertyContributor"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return adapter == IPropertySheetPage.class ? adapter.cast(new TabbedPropertySheetPage(this)) : super.getAdapter(adapter);
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		selectionListeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		selectionListeners.remove(listener);
	}

	public ISelection getSelection() {
		return selected == null ? StructuredSelection.EMPTY : new StructuredSelection(selected);
	}

	public void setSelection(ISelection selection) {
		// Only the first element is kept because the canvas holds a single selection, whereas
		// Graphiti's editor can select several elements at once.
		Object first = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
		select(first instanceof PictogramElement ? (PictogramElement) first : null);
	}
}
