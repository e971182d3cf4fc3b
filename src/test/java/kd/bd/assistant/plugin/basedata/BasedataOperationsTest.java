/*
 * Runs each plug-in operation through RunOperation.run against the shared H2 database, then checks
 * which rows go on, which errors come back and, once, what a table holds afterwards. Each test
 * either reads a request file under example/requests or passes inline JSON. The helpers reduce an
 * Outcome to the pks of the rows that go on, to "pk: message" strings, or to one row picked by id.
 * The database is emptied before every test, so each run starts from the tables and rows that
 * basedata.sql and the request's own sql create.
 */
package kd.bd.assistant.plugin.basedata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.RunOperation;
import host.RunOperation.Outcome;
import kd.bos.dataentity.SqlParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * Each job runs through the example's path, on the in-memory database, emptied before each test.
 */
class BasedataOperationsTest {

    /**
     * DB keeps one connection to one database for the whole JVM, and by default the in-memory
     * database outlives its connections because of DB_CLOSE_DELAY=-1. Without this H2 statement,
     * tables and rows left by an earlier test would still be there when the next one runs.
     */
    @BeforeEach
    void emptyDatabase() {
        DB.update(DBRoute.basedata, "DROP ALL OBJECTS", new Object[0]);
    }

    private static Outcome runRequest(String file) throws Exception {
        // The path is relative, so it resolves against the process's working directory; the tests
        // must run from the folder that holds example/requests.
        return RunOperation.run(Files.readString(Path.of("example/requests", file)));
    }

    /**
     * Each pk is the row's "id" value, and RunOperation reads JSON integers as Long
     * (USE_LONG_FOR_INTS), so expected lists use 2L and not 2. The list keeps the order of the
     * rows array.
     */
    private static List<Object> ids(Outcome outcome) {
        return Arrays.stream(outcome.rows()).map(DynamicObject::getPkValue).toList();
    }

    private static List<String> errors(Outcome outcome) {
        // An error that carries no pk shows as "null: ...", as in the j5 expectation.
        return outcome.errors().stream().map(e -> e.getPkValue() + ": " + e.getMessage()).toList();
    }

    private static DynamicObject row(Outcome outcome, long id) {
        // The long id is boxed to Long, so it only equals a pk that is also a Long. An id missing
        // from the rows that go on throws NoSuchElementException.
        return Arrays.stream(outcome.rows()).filter(r -> r.getPkValue().equals(id)).findFirst().orElseThrow();
    }

    @Test
    void j1AddMarksLeafParentAndDropsRowWhoseParentUpdateFails() throws Exception {
        Outcome outcome = runRequest("j1-admindivision-add.json");
        assertEquals(List.of(2L), ids(outcome));
        assertEquals(1, errors(outcome).size());
        // DB turns the failing statement into "SQL error: " followed by H2's own message, so only
        // that prefix is checked.
        assertTrue(errors(outcome).get(0).startsWith("3: SQL error: Data conversion error"), errors(outcome).get(0));
        // getString reads the flag as text whatever the column's SQL type is, so "0" is compared
        // as a string.
        assertEquals("0", DB.query(DBRoute.basedata, "select fisleaf from t_bd_admindivision where fid = 1",
                new SqlParameter[0], rs -> rs.next() ? rs.getString(1) : null));
    }

    @Test
    void j2SaveFindsParentByReferenceInBatchAndInDatabase() throws Exception {
        Outcome outcome = runRequest("j2-admindivision-longnumber.json");
        assertEquals("44.01", row(outcome, 10).getString("longnumber"));
        assertEquals(2, row(outcome, 10).getInt("level"));
        assertEquals("44.01.02", row(outcome, 11).getString("longnumber"));
        assertEquals(3, row(outcome, 11).getInt("level"));
        assertEquals("44.03", row(outcome, 12).getString("longnumber"));
        assertEquals(2, row(outcome, 12).getInt("level"));
    }

    @Test
    void j2OtherOperationChangesNothing() throws Exception {
        // Same plug-in as j2 but with operation "delete". The row must come back untouched: no
        // longnumber and its own level 5.
        Outcome outcome = RunOperation.run("""
                {"plugin": "kd.bd.assistant.plugin.basedata.AdmindivisionTreeLongNumberOp", "operation": "delete",
                 "entity": "bd_admindivision",
                 "rows": [{"id": 10, "number": "01", "level": 5, "parent": {"id": 1, "longnumber": "44", "level": 1}}]}""");
        // The row never had a longnumber property, so a null here means the plug-in set none.
        assertEquals(null, row(outcome, 10).getString("longnumber"));
        assertEquals(5, row(outcome, 10).getInt("level"));
    }

    @Test
    void j3SaveFillsFlagsAndProvinceAndRefusesStoredNumberOrName() throws Exception {
        Outcome outcome = runRequest("j3-city-save.json");
        // Errors keep the order in which they were added.
        assertEquals(List.of("3: 编码已存在。", "4: 名称已存在。"), errors(outcome));
        assertEquals(List.of(2L), ids(outcome));
        DynamicObject city = row(outcome, 2);
        assertEquals(false, city.get("ishot"));
        assertEquals(false, city.get("isdircity"));
        assertEquals("44", city.get("provincenum"));
        assertEquals("广东省", city.get("provincename"));
    }

    @Test
    void j4DeleteRefusesEveryReferencedCountry() throws Exception {
        Outcome outcome = runRequest("j4-country-delete.json");
        assertEquals(List.of("1: 国家已设置行政区划，不能删除。", "2: 国家已设置行政区划，不能删除。"), errors(outcome));
        assertEquals(List.of(3L), ids(outcome));
    }

    @Test
    void j5DisableRefusesCountryWithEnabledDivisionAndDefaultCountry() throws Exception {
        Outcome outcome = runRequest("j5-country-disable.json");
        // These errors carry no pk; the "CN: " and "FR: " prefixes are part of each message.
        assertEquals(List.of("null: CN: 该国家/地区已存在行政区划，请先禁用所属行政区划。",
                "null: FR: 该国家/地区为公共参数中默认国家/地区，不能禁用。"), errors(outcome));
        assertEquals(List.of(2L, 4L), ids(outcome));
    }

    @Test
    void j6DeleteRefusesRateOfAnotherOrg() throws Exception {
        Outcome outcome = runRequest("j6-exrate-delete.json");
        assertEquals(List.of("2: 不能删除其他组织创建的汇率。"), errors(outcome));
        assertEquals(List.of(1L, 3L), ids(outcome));
    }

    @Test
    void j6UserWithoutDefaultOrgIsRefusedEveryOrgsRate() throws Exception {
        // With no sql in this request, user "9" is expected to have no default org.
        // getUserDefaultOrgID then gives "", which never equals org 100, so the only row is
        // refused.
        Outcome outcome = RunOperation.run("""
                {"plugin": "kd.bd.assistant.plugin.basedata.ExRateDeleteOp", "operation": "delete",
                 "entity": "bd_exrate_tree", "userId": "9", "rows": [{"id": 1, "orgid_id": 100}]}""");
        assertEquals(List.of("1: 不能删除其他组织创建的汇率。"), errors(outcome));
        assertEquals(List.of(), ids(outcome));
    }

    @Test
    void j7SubmitRefusesEveryRateRepeatingAnotherStoredOne() throws Exception {
        Outcome outcome = runRequest("j7-exrate-submit.json");
        assertEquals(List.of("3: 同一组汇率兑换关系的生效日期不能相同。"), errors(outcome));
        assertEquals(List.of(1L, 2L, 4L), ids(outcome));
    }

    @Test
    void j8DeleteRefusesUsedTableAndTableOfAnotherOrg() throws Exception {
        Outcome outcome = runRequest("j8-exratetable-delete.json");
        assertEquals(List.of("1: 汇率表已设置汇率，不能删除。", "2: 不能删除其他组织创建的汇率表。"), errors(outcome));
        assertEquals(List.of(3L), ids(outcome));
    }

    @Test
    void j9SubmitRefusesBlankRequiredFieldsAndNumberOrNameOfAnotherStoredTable() throws Exception {
        Outcome outcome = runRequest("j9-exratetable-submit.json");
        List<String> errors = errors(outcome);
        // assertEquals compares the whole message, so the trailing "\n\r" must match too.
        assertEquals("3: 汇率表全集团唯一，编码ERT-03或名称基准汇率表重复。\n\r", errors.get(0));
        // Row 4's error joins several messages into one. Only the pk prefix and two of the parts
        // are checked, so the rest of the text and the order of the parts can change.
        assertTrue(errors.get(1).startsWith("4: "), errors.get(1));
        assertTrue(errors.get(1).contains("编码不允许为空") && errors.get(1).contains("基准货币不允许为空"), errors.get(1));
        assertEquals(2, errors.size());
        assertEquals(List.of(1L, 2L), ids(outcome));
    }
}
