/*
 * On save or submit, the long number (dot-joined codes down the tree) and level of each division
 * record are recomputed from its parent. onPreparePropertys makes level, parent id, long number
 * and full name load with the records. beginOperationTransaction then passes each record, together
 * with the whole batch, to handleEachPieceOfData. The parent long number is sought in order: the
 * parent reference on the record, a parent record in the same batch, then one query of the stored
 * entity by parent id.
 */
package kd.bd.assistant.plugin.basedata;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

/**
 * description:树形实体新增，修改，根据前端传过来的数据维护长编码
 */
public class AdmindivisionTreeLongNumberOp extends AbstractOperationServicePlugIn {

    /**
     * 层次
     */
    private static final String KEY_LEVEL = "level";
    /**
     * 上级id
     */
    private static final String KEY_PARENT_ID = "parent_id";
    /**
     * 长编码
     */
    private static final String KEY_LONG_NUMBER = "longnumber";
    /**
     * 全称
     */
    private static final String KEY_FULL_NAME = "fullname";
    /**
     * 上级层次
     */
    private static final String KEY_PARENT_LEVEL = "parent.level";
    /**
     * 上级长编码
     */
    private static final String KEY_PARENT_LONG_NUMBER = "parent.longnumber";
    /**
     * 上级全称
     */
    private static final String KEY_PARENT_FULL_NAME = "parent.fullname";

    /**
     * 编码
     */
    private static final String KEY_NUMBER = "number";

    /**
     * 名称
     */
    private static final String KEY_NAME = "name";
    /**
     * 查询字段
     */
    private static final String SELECT_FIELD = "id,name,number,longnumber,fullname,level";
    /**
     * 名称字段分割符号
     */
    private static final char FULL_NAME_SEPARATOR = '_';
    /**
     * 长编码分隔符
     */
    private static final String LONG_NUMBER_SEPARATOR = ".";
    /**
     * 长编码分隔符，正则用
     */
    private static final String LONG_NUMBER_SEPARATOR_REGEX = "\\.";
    /**
     * 操作类型
     */
    private static final String OPERATE_META_TYPE_KEY = "type";
    /**
     * 保存操作
     */
    private static final String OPERATE_SAVE = "save";
    /**
     * 提交操作
     */
    private static final String OPERATE_SUBMIT = "submit";

    /**
     * Key read from each batch record when matching it against a parent id.
     */
    public static final String ID = "id";
    /**
     * 预加载字段
     * @param e
     */
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        // These keys are read or written in handleEachPieceOfData, so they must be loaded with the
        // entities.
        e.getFieldKeys().add(KEY_LEVEL);
        e.getFieldKeys().add(KEY_PARENT_ID);
        e.getFieldKeys().add(KEY_LONG_NUMBER);
        e.getFieldKeys().add(KEY_FULL_NAME);
    }



    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        // Without operation metadata the operation type cannot be read, so nothing is changed.
        if (null == operateMeta) {
            return;
        }
        final String operateType = (String) operateMeta.get(OPERATE_META_TYPE_KEY);
        // Only the save and submit types recompute; any other type, or a null or empty type,
        // returns early.
        final boolean isSaveOrSubmit = StringUtils.isNotEmpty(operateType)
                && (operateType.equals(OPERATE_SAVE) || operateType.equals(OPERATE_SUBMIT));
        if (!isSaveOrSubmit) {
            return;
        }
        DynamicObject[] dataEntities = e.getDataEntities();
        for (DynamicObject doj : dataEntities) {
            handleEachPieceOfData(doj,dataEntities);
        }
    }

    /**
     * Sets the long number to the record's own number first, and that stays the result when no
     * parent long number is found. Example: number 0101 with parent long number 01 gives 01.0101,
     * and parent level 1 gives level 2.
     */
    private void handleEachPieceOfData(DynamicObject doj,DynamicObject[] dataEntities) {
        // 编码
        final String number = doj.getString(KEY_NUMBER);
        // 上级全称
        String parentLongName = doj.getString(KEY_PARENT_FULL_NAME);
        // 上级层次
        int parentLevel = doj.getInt(KEY_PARENT_LEVEL);
        // 自身长编码，无上级时
        doj.set(KEY_LONG_NUMBER,number);
        // 上级长编码
        String parentLongNumber = doj.getString(KEY_PARENT_LONG_NUMBER);
        // A blank parent long number from the reference falls through to the batch lookup and then
        // the database lookup.
        if (StringUtils.isNotBlank(parentLongNumber)) {
            // 上级存在
            doj.set(KEY_LONG_NUMBER,parentLongNumber + LONG_NUMBER_SEPARATOR + number);
        }else{
            //获取父长编码
            Object parentId = doj.get(KEY_PARENT_ID);
            // A parent in the same batch overrides the long number, full name and level read
            // through the reference. Records are handled in array order, so a parent placed
            // earlier in the array already holds its recomputed long number.
            DynamicObject parentAdminDivision = getParentAdminDivision(dataEntities, parentId);
            if(null != parentAdminDivision){
                parentLongNumber = parentAdminDivision.getString(KEY_LONG_NUMBER);
                parentLongName = parentAdminDivision.getString(KEY_FULL_NAME);
                parentLevel = parentAdminDivision.getInt(KEY_LEVEL);
            }
            if (StringUtils.isNotBlank(parentLongNumber)) {
              // 上级存在
              doj.set(KEY_LONG_NUMBER,parentLongNumber + LONG_NUMBER_SEPARATOR + number);
            }else{
                // 查询本地库数据
                DynamicObject storedParent = null;
                // The database is queried only for a non-null parent id, using the record's own
                // entity type.
                if(parentId!=null){
                    storedParent = getAdminDivisionFromDB(parentId,doj.getDataEntityType().getName());
                }
                if(storedParent!=null){
                    parentLongNumber = storedParent.getString(KEY_LONG_NUMBER);
                    parentLevel = storedParent.getInt(KEY_LEVEL);
                }
                // When no stored parent or no stored long number is found, the record keeps its
                // own number as the long number.
                if(storedParent!=null && StringUtils.isNotBlank(parentLongNumber)){
                    doj.set(KEY_LONG_NUMBER,parentLongNumber + LONG_NUMBER_SEPARATOR + number);
                }
            }
        }
        int level = doj.getInt(KEY_LEVEL);
        // A parent level of 0, meaning none was found or the parent's level is stored as 0, keeps
        // the record's own level; otherwise the level is the parent's level plus one.
        doj.set(KEY_LEVEL, parentLevel != 0 ? parentLevel + 1 : level);

    }

    /**
     * 在传入的数据中查询上级数据
     * @param adminDivisionArr
     * @param parentId
     * @return 父的动态对象
     */
    private DynamicObject getParentAdminDivision(DynamicObject[] adminDivisionArr,Object parentId){
        // Scans the batch in order and returns the first record whose id equals parentId, or null
        // when none matches.
        for(DynamicObject dynamicObject : adminDivisionArr){
            if(dynamicObject.get(ID).equals(parentId)){
                return dynamicObject;
            }
        }
        return null;
    }

    /**
     * 查询本地数据库中数据
     * @param parentId
     * @param entityType
     */
    private DynamicObject getAdminDivisionFromDB(Object parentId,String entityType){
        // 查询数据库
        final QFilter filter = new QFilter("id", "=", parentId);
        final ORM orm = ORM.create();
        // Reads only the SELECT_FIELD columns, which include the long number and level that the
        // caller uses.
        return orm.queryOne(entityType, SELECT_FIELD, new QFilter[] { filter });
    }

}
