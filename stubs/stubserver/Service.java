package stubserver;

import com.alibaba.fastjson.JSONObject;

/** Part of the stub shop server (see StubServer): one API service, answering one JSON object. */
public interface Service {
    JSONObject handle(Req r) throws Exception;
}
