package api;

import java.util.List;

import protocol.Member;
import protocol.MethodResponse;
import protocol.Value;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the subtitle service's reply handlers.
 */
public abstract class ApiCallback implements Callback<MethodResponse> {

    /**
     * The values of the reply's result list: the first parameter's value, or its "data" member when
     * it is a struct, read as an array. Null when the reply has no such list.
     */
    public static List<Value> extractValues(Response<MethodResponse> response) {
        MethodResponse body = response.body();
        if (body == null || body.params == null || body.params.isEmpty()) {
            return null;
        }
        Value value = body.params.get(0).value;
        if (value != null && value.memberList != null && value.memberList.members != null) {
            Value data = null;
            for (Member member : value.memberList.members) {
                if ("data".equals(member.name)) {
                    data = member.value;
                    break;
                }
            }
            value = data;
        }
        if (value == null || value.arrayValue == null || value.arrayValue.values == null) {
            return null;
        }
        return value.arrayValue.values.items;
    }
}
