// The host's part, for one operation: reads a request, runs it through the named plug-in as the host
// platform would (validators, then the operation events) and prints the errors and the rows that go on.
package host;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

public class RunOperation {

    private static final ObjectMapper MAPPER = new ObjectMapper().enable(DeserializationFeature.USE_LONG_FOR_INTS);

    /** What one operation leaves: every error it reported, and the rows that go on. */
    public record Outcome(List<OperateErrorInfo> errors, DynamicObject[] rows) {
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Outcome outcome = run(Files.readString(Path.of(args[0])));
        for (OperateErrorInfo error : outcome.errors()) {
            String title = error.getTitle() == null ? "" : error.getTitle() + ": ";
            out.println(error.getLevel() + " [pk " + error.getPkValue() + "] " + title + error.getMessage().strip());
        }
        for (DynamicObject row : outcome.rows()) {
            out.println("goes on: " + row);
        }
    }

    public static Outcome run(String requestJson) throws Exception {
        JsonNode request = MAPPER.readTree(requestJson);
        List<String> statements = new ArrayList<>();
        try (InputStream schema = RunOperation.class.getResourceAsStream("/basedata.sql")) {
            statements.addAll(List.of(new String(schema.readAllBytes(), StandardCharsets.UTF_8).split(";")));
        }
        request.path("sql").forEach(sql -> statements.add(sql.asText()));
        for (String sql : statements) {
            if (!sql.isBlank()) {
                DB.update(DBRoute.basedata, sql, new Object[0]);
            }
        }
        RequestContext.get().setUserId(request.path("userId").asText(null));
        SystemParamServiceHelper.setPublicParameters(MAPPER.convertValue(request.get("publicParameters"), Map.class));

        // a. the plug-in, with the operation's type and a new result
        AbstractOperationServicePlugIn plugIn = (AbstractOperationServicePlugIn) Class
                .forName(request.get("plugin").asText()).getDeclaredConstructor().newInstance();
        OperationResult result = new OperationResult();
        plugIn.setOperateMeta(Map.of("type", request.get("operation").asText()));
        plugIn.setOperationResult(result);
        List<ExtendedDataEntity> rows = new ArrayList<>();
        for (JsonNode row : request.path("rows")) {
            rows.add(new ExtendedDataEntity((DynamicObject) toValue(request.get("entity").asText(), row)));
        }

        // b. the validators; a row with an error leaves
        plugIn.onPreparePropertys(new PreparePropertysEventArgs());
        AddValidatorsEventArgs validators = new AddValidatorsEventArgs();
        plugIn.onAddValidators(validators);
        for (AbstractValidator validator : validators.getValidators()) {
            validator.setDataEntities(rows.toArray(new ExtendedDataEntity[0]));
            validator.validate();
            validator.getErrors().forEach(result::addErrorInfo);
            rows.removeAll(validator.getErrorEntities());
        }

        // c. before the transaction; a row dropped from the selected rows leaves
        BeforeOperationArgs before = new BeforeOperationArgs(rows);
        plugIn.setDataEntities(before.getDataEntities());
        plugIn.beforeExecuteOperationTransaction(before);

        // d. the transaction begins; the rows set there go on
        BeginOperationTransactionArgs begin = new BeginOperationTransactionArgs(before.getDataEntities());
        plugIn.setDataEntities(begin.getDataEntities());
        plugIn.beginOperationTransaction(begin);

        List<OperateErrorInfo> errors = new ArrayList<>(result.getAllErrorInfo());
        if (result.getValidateResult() != null) {
            result.getValidateResult().getValidateErrors().values().forEach(v -> errors.addAll(v.getAllErrorInfo()));
        }
        return new Outcome(errors, begin.getDataEntities());
    }

    /** A JSON object is a row of the named entity; anything else is a plain value. */
    private static Object toValue(String entityName, JsonNode node) throws Exception {
        if (!node.isObject()) {
            return MAPPER.treeToValue(node, Object.class);
        }
        DynamicObject row = new DynamicObject(entityName);
        for (Map.Entry<String, JsonNode> property : node.properties()) {
            row.set(property.getKey(), toValue(property.getKey(), property.getValue()));
        }
        return row;
    }
}
