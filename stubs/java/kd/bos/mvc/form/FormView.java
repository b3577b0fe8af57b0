/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.mvc.form;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.container.Container;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.bos.form.control.Vector;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BillListHyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * One open page. {@link #show} is what the engine does when a page opens: it reads the layout
 * forms/&lt;formId&gt;.xml, makes the controls, the data and the plug-ins, and fires their events.
 * The other public methods are what a user does on the page, and what the page shows.
 */
public class FormView implements IFormView {
    private final FormShowParameter parameter;
    private final IFormView parentView;
    private final String pageId;
    private final Map<String, Control> controls = new LinkedHashMap<>();
    private final List<String> operations = new ArrayList<>();
    private final List<String> refusedOperations = new ArrayList<>();
    private final List<AbstractFormPlugin> plugins = new ArrayList<>();
    private final Map<String, Boolean> visible = new HashMap<>();
    private final Map<String, Boolean> enabled = new HashMap<>();
    private final List<FormView> shownForms = new ArrayList<>();
    private final List<String> tips = new ArrayList<>();
    private final List<IFormView> sentActions = new ArrayList<>();
    private final SetFilterEvent filterEvent = new SetFilterEvent(this);
    private String type;
    private String entityName;
    private FormDataModel model;
    private OperationStatus status;
    private List<DynamicObject> rows = new ArrayList<>();

    private FormView(FormShowParameter parameter, IFormView parentView) {
        this.parameter = parameter;
        this.parentView = parentView;
        this.pageId = parameter.getPageId() != null ? parameter.getPageId() : UUID.randomUUID().toString();
        this.status = parameter.getStatus() != null ? parameter.getStatus() : OperationStatus.ADDNEW;
    }

    /** Opens the page that the parameter names, as a child of the parent view (or of none). */
    public static FormView show(FormShowParameter parameter, IFormView parentView) {
        FormView view = new FormView(parameter, parentView);
        view.open();
        return view;
    }

    private void open() {
        Element form = readLayout(parameter.getFormId());
        type = form.getAttribute("type");
        entityName = form.getAttribute("entity");
        List<IDataEntityProperty> properties = new ArrayList<>();
        NodeList nodes = form.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                readElement((Element) nodes.item(i), properties);
            }
        }
        Object pk = parameter instanceof BillShowParameter ? ((BillShowParameter) parameter).getPkId() : null;
        DynamicObject stored = "bill".equals(type) && pk != null ? BusinessDataServiceHelper.loadSingle(pk, entityName) : null;
        model = new FormDataModel(new MainEntityType(entityName, properties), stored != null ? stored : new DynamicObject(entityName));
        if (stored == null) {
            properties.stream().filter(p -> ((FieldProp) p).getDefaultValue() != null)
                    .forEach(p -> model.setValue(p.getName(), ((FieldProp) p).getDefaultValue()));
        }
        // On open this stub fires only registerListener, setFilter for lists, afterCreateNewData
        // for new data, beforeBindData and afterBindData; the platform fires more events on open,
        // such as preOpenForm and beforeCreateNewData.
        EventObject event = new EventObject(this);
        fire(plugin -> plugin.registerListener(event));
        if ("list".equals(type)) {
            fire(plugin -> plugin.setFilter(filterEvent));
            query();
        } else if (stored == null) {
            fire(plugin -> plugin.afterCreateNewData(event));
        }
        controls.values().stream().filter(c -> c instanceof AttachmentPanel).map(c -> (AttachmentPanel) c).forEach(panel ->
                panel.bindData(AttachmentServiceHelper.getAttachments(parameter.getFormId(), model.getDataEntity().getPkValue(), panel.getKey())));
        model.startTracking();
        fire(plugin -> plugin.beforeBindData(event));
        fire(plugin -> plugin.afterBindData(event));
    }

    private static Element readLayout(String formId) {
        try (InputStream in = FormView.class.getClassLoader().getResourceAsStream("forms/" + formId + ".xml")) {
            if (in == null) {
                throw new IllegalArgumentException("no layout forms/" + formId + ".xml");
            }
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalStateException("layout " + formId + " cannot be read", e);
        }
    }

    private void readElement(Element element, List<IDataEntityProperty> properties) {
        String key = element.getAttribute("key");
        String kind = element.getAttribute("type");
        switch (element.getTagName()) {
            case "plugin":
                addPlugin(element.getAttribute("class"));
                break;
            case "operation":
                operations.add(key);
                break;
            case "field":
                String entity = element.getAttribute("entity");
                String text = element.hasAttribute("default") ? element.getAttribute("default") : null;
                boolean basedata = kind.endsWith("basedata");
                Object value = basedata && text != null && text.matches("\\d+") ? Long.valueOf(text) : text;
                properties.add("mulbasedata".equals(kind) ? new MulBasedataProp(key, value, entity)
                        : basedata ? new BasedataProp(key, value, entity) : new FieldProp(key, value));
                controls.put(key, basedata ? new BasedataEdit(key) : new FieldEdit(key));
                break;
            default:
                controls.put(key, control(kind, key));
        }
    }

    private static Control control(String kind, String key) {
        switch (kind) {
            case "label":
                return new Label(key);
            case "image":
                return new Image(key);
            case "vector":
                return new Vector(key);
            case "container":
                return new Container(key);
            case "attachmentpanel":
                return new AttachmentPanel(key);
            default:
                return new Control(key);
        }
    }

    private void addPlugin(String className) {
        try {
            AbstractFormPlugin plugin = (AbstractFormPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
            plugin.setView(this);
            plugins.add(plugin);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("plug-in " + className + " cannot be made", e);
        }
    }

    private void fire(Consumer<AbstractFormPlugin> event) {
        plugins.forEach(event);
    }

    private void query() {
        rows = QueryServiceHelper.query(entityName, null, filterEvent.getQFilters().toArray(new QFilter[0]),
                filterEvent.getOrderBy());
    }

    // What the user does.

    public void click(String key) {
        controls.get(key).fireClick();
    }

    /** Fires BeforeF7Select of the field and returns the parameter the F7 list would open with. */
    public FormShowParameter selectF7(String fieldKey) {
        FormShowParameter f7Parameter = new FormShowParameter();
        ((BasedataEdit) controls.get(fieldKey)).fireBeforeF7Select(
                new BeforeF7SelectEvent(this, model.getDataEntityType().getProperty(fieldKey), f7Parameter));
        return f7Parameter;
    }

    /** Fires beforeClosed and answers whether closing would ask to save the changes. */
    public boolean close() {
        fire(plugin -> plugin.beforeClosed(new BeforeClosedEvent(this)));
        return model.getDataEntity().getDataEntityState().isBizChanged();
    }

    /** From now on the operation fails, as when its validation refuses the data. */
    public void refuseOperation(String operateKey) {
        refusedOperations.add(operateKey);
    }

    /** An operation the layout declares succeeds unless refused, any other fails; refresh queries a list again. */
    public OperationResult doOperation(String operateKey) {
        // Success here depends only on the layout's operation list and on refuseOperation, and
        // nothing is validated or saved; a platform operation runs its validators and persists the
        // data.
        OperationResult result = new OperationResult(operations.contains(operateKey) && !refusedOperations.contains(operateKey));
        if (result.isSuccess() && "refresh".equals(operateKey) && "list".equals(type)) {
            query();
        }
        fire(plugin -> plugin.afterDoOperation(new AfterDoOperationEventArgs(this, operateKey, result)));
        return result;
    }

    /** A click on the link of the list row with that pk. */
    public void clickHyperLink(Object pk) {
        HyperLinkClickArgs args = new HyperLinkClickArgs(new BillListHyperLinkClickEvent(this, new ListSelectedRow(pk)));
        fire(plugin -> plugin.billListHyperLinkClick(args));
    }

    // What the page shows.

    public boolean isVisible(String key) {
        return visible.getOrDefault(key, true);
    }

    public boolean isEnabled(String key) {
        return enabled.getOrDefault(key, true);
    }

    public boolean isMustInput(String key) {
        return ((FieldEdit) controls.get(key)).isMustInput();
    }

    public List<FormView> getShownForms() {
        return shownForms;
    }

    public List<String> getTips() {
        return tips;
    }

    public List<IFormView> getSentActions() {
        return sentActions;
    }

    public List<DynamicObject> getRows() {
        return rows;
    }

    // IFormView, as the plug-ins call it.

    @Override
    public IFormView getParentView() {
        return parentView;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) controls.get(key);
    }

    @Override
    public void setVisible(Boolean value, String... keys) {
        // Visibility is only kept in a map that isVisible reads back, and setEnable does the same
        // for isEnabled; the platform sends these changes to the client page instead.
        for (String key : keys) {
            visible.put(key, value);
        }
    }

    @Override
    public void setEnable(Boolean value, String... keys) {
        for (String key : keys) {
            enabled.put(key, value);
        }
    }

    @Override
    public void setStatus(OperationStatus status) {
        this.status = status;
    }

    @Override
    public OperationStatus getStatus() {
        return status;
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void sendFormAction(IFormView view) {
        // Only records the view for getSentActions; the platform sends that view's queued actions
        // to the client.
        sentActions.add(view);
    }

    @Override
    public void showForm(FormShowParameter showParameter) {
        // Opens the child page at once, so its whole open sequence and its plug-in events run
        // inside this call, where the platform only asks the client to open the page.
        shownForms.add(show(showParameter, this));
    }

    @Override
    public void showTipNotification(String message) {
        // Only kept in a list for getTips; the platform shows the message on the client page.
        tips.add(message);
    }

    @Override
    public OperationResult invokeOperation(String operateKey) {
        return doOperation(operateKey);
    }
}
