package com.zalvivo.renewal.util.http;

import android.accounts.Account;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginForm;
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginResult;
import com.zalvivo.renewal.data.db.Server;
import com.zalvivo.renewal.data.exception.AccountNotFoundException;
import com.zalvivo.renewal.data.exception.InvalidSessionIdException;
import com.zalvivo.renewal.data.exception.ServerException;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Sound;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.common.inspectInfo;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.common.updateInfo;
import com.zalvivo.renewal.util.MimeType;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.image.ImageUtil;
import com.zalvivo.renewal.util.log.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Every request to the app's servers goes through here.
 * <p>
 * The session travels as the stored JSESSIONID token ("JSESSIONID=..."), sent as the Cookie
 * header whenever an account holds one. The reLogin flag (true for the short forms) makes the
 * session required: without an account AccountNotFoundException is thrown, without a token
 * InvalidSessionIdException, and when the server answers 401 or a resultInfo code containing
 * "0001" the session is renewed once through {@link #updateSessionId2} and the request repeated;
 * if that fails InvalidSessionIdException is thrown. A server that cannot be reached or answers
 * with a non-2xx status gives ServerException. An empty body gives null.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int SOCKET_TIMEOUT = 60000;

    private static CloseableHttpClient sClient;
    /** One session renewal at a time; the others then find the new session. */
    private static final Object sSessionLock = new Object();

    /**
     * The https sockets are made here rather than by httpclient's SSLConnectionSocketFactory:
     * Android's own copies of org.apache.http.conn.ssl lack the verifier fields that class needs,
     * so it cannot be initialised where they shadow httpclient's. Cookies are not kept by the
     * client; the session is always the one stored in the account.
     */
    private static synchronized CloseableHttpClient getClient() {
        if (sClient == null) {
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory())
                    .register("https", new TlsSocketFactory())
                    .build();
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(CONNECT_TIMEOUT)
                    .setSocketTimeout(SOCKET_TIMEOUT)
                    .build();
            sClient = HttpClients.custom()
                    .setConnectionManager(new PoolingHttpClientConnectionManager(registry))
                    .setDefaultRequestConfig(config)
                    .disableCookieManagement()
                    .build();
        }
        return sClient;
    }

    private static class TlsSocketFactory implements LayeredConnectionSocketFactory {
        private final HostnameVerifier mVerifier = new DefaultHostnameVerifier();

        @Override
        public Socket createSocket(HttpContext context) throws IOException {
            return SocketFactory.getDefault().createSocket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket sock = (socket != null) ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            sock.connect(remoteAddress, connectTimeout);
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            SSLSocket sslSocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            sslSocket.startHandshake();
            if (!mVerifier.verify(target, sslSocket.getSession())) {
                sslSocket.close();
                throw new SSLPeerUnverifiedException("certificate does not match " + target);
            }
            return sslSocket;
        }
    }

    public static HttpResponse execute(Context context, HttpUriRequest request) throws IOException {
        return getClient().execute(request);
    }

    public static String post(Context context, String url, HttpEntity entity) {
        return post(context, url, entity, true);
    }

    public static String post(Context context, String url, HttpEntity entity, boolean reLogin) {
        return bodyOf(fetch(context, newPost(url, entity), reLogin));
    }

    /**
     * The handler gets the response whatever its status, so it can read a refusal itself.
     */
    public static <T> T post(Context context, String url, HttpEntity entity, ResponseHandler<? extends T> responseHandler, boolean reLogin) {
        HttpResponse response = fetch(context, newPost(url, entity), reLogin);
        try {
            return responseHandler.handleResponse(response);
        } catch (IOException e) {
            throw new ServerException(url + ": " + e);
        }
    }

    public static TranResponse post2(Context context, String url, HttpEntity entity) {
        return post2(context, url, entity, true);
    }

    /**
     * The stream is the whole body; the inspect, result and update blocks are read from it when
     * it is a JSON object. Null when the body is empty.
     */
    public static TranResponse post2(Context context, String url, HttpEntity entity, boolean reLogin) {
        String body = post(context, url, entity, reLogin);
        if (body == null) {
            return null;
        }
        TranResponse response = new TranResponse();
        response.setStream(body);
        try {
            JsonObject object = JsonParser.parseString(body).getAsJsonObject();
            Gson gson = new Gson();
            response.setInspectInfo(gson.fromJson(object.get("inspectInfo"), inspectInfo.class));
            response.setResultInfo(gson.fromJson(object.get("resultInfo"), resultInfo.class));
            response.setUpdateInfo(gson.fromJson(object.get("updateInfo"), updateInfo.class));
        } catch (RuntimeException e) {
            Log.d(TAG, "post2 body is no info object: " + e);
        }
        return response;
    }

    public static String retrieveStream(Context context, String url) {
        return retrieveStream(context, url, true);
    }

    public static String retrieveStream(Context context, String url, boolean reLogin) {
        return bodyOf(fetch(context, new HttpGet(url), reLogin));
    }

    /**
     * True when the server took the delete: a 2xx status and, if the body carries resultInfo,
     * its success message.
     */
    public static boolean postDelete(Context context, String url) {
        HttpResponse response = fetch(context, new HttpDelete(url), true);
        int status = response.getStatusLine().getStatusCode();
        if (status < 200 || status >= 300) {
            return false;
        }
        resultInfo info = resultInfoOf(bodyOf(response));
        return info == null || "성공".equals(info.errMsg);
    }

    public static InputStream getInputStreamFromUrl(String url) throws IOException {
        try (CloseableHttpResponse response = getClient().execute(new HttpGet(url))) {
            int status = response.getStatusLine().getStatusCode();
            if (status != HttpStatus.SC_OK || response.getEntity() == null) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            return new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity()));
        }
    }

    /**
     * Logs in again with the stored account and its password (for SNS and mobile logins the
     * stored password is the sns id) by the last login type, after invalidating the session that
     * failed. When another request has already replaced that session, nothing is sent.
     */
    public static boolean updateSessionId2(Context context, String sessionId) {
        synchronized (sSessionLock) {
            Account account = SaybebeAccountManager.getAccount(context);
            if (account == null) {
                throw new AccountNotFoundException("need to login");
            }
            String current = null;
            try {
                current = SaybebeAccountManager.getJSessionId(context);
            } catch (RuntimeException e) {
                Log.d(TAG, "updateSessionId2 no session stored");
            }
            if (current != null && !current.equals(sessionId)) {
                return true;
            }
            if (sessionId != null) {
                SaybebeAccountManager.invalidateJSessionId(context, sessionId);
            }

            String password = SaybebeAccountManager.getPassword(context, account);
            if (password == null) {
                return false;
            }
            int loginType = new PreferencesManager(context).getValue(PreferencesManager.LAST_LOGIN_TYPE, Const.LOGIN_TYPE_SAYBEBE_ID_PW);
            LoginForm loginForm = (loginType == Const.LOGIN_TYPE_SAYBEBE_ID_PW) ? new LoginForm(account.name, password) : new LoginForm(loginType, password, null);
            LoginResult loginResult = SaybebeAccountManager.requestLoginAndGetSessionId(context, loginForm);
            return SaybebeAccountManager.saveLoginResultData(context, loginResult, loginForm, false);
        }
    }

    /**
     * Cookie name to "name=value", the form the account stores and sends back as the Cookie
     * header. A later cookie of the same name wins.
     */
    public static HashMap<String, String> getCookiesFromResponse(HttpResponse response) {
        HashMap<String, String> cookies = new HashMap<String, String>();
        for (Header header : response.getHeaders("Set-Cookie")) {
            String pair = header.getValue().split(";", 2)[0].trim();
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookies.put(pair.substring(0, eq).trim(), pair);
            }
        }
        return cookies;
    }

    /**
     * Adds the link token as the "token" parameter; without a login the url is left as it is.
     */
    public static String getSSOLinkUrl(Context context, String url) {
        String token;
        try {
            token = cookieValue(SaybebeAccountManager.getLinkToken(context));
        } catch (RuntimeException e) {
            return url;
        }
        if (url == null) {
            return null;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("token", token).build().toString();
    }

    public static String getSSOSaymallLink(Context context, String url) {
        return getSSOSaymallLink(context, url, null);
    }

    /**
     * Sends a mall link through the mall's single sign-on page with the session token, which
     * signs the member in there and forwards to url. target (a goods number or "order") names the
     * page the mall is to open. Without a login the url is left as it is.
     */
    public static String getSSOSaymallLink(Context context, String url, String target) {
        String token;
        try {
            token = cookieValue(SaybebeAccountManager.getSessionTokenId(context));
        } catch (RuntimeException e) {
            return url;
        }
        if (url == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder(Server.SAYMALL_SSO_SERVER);
            sb.append("?token=").append(URLEncoder.encode(token, "UTF-8"));
            sb.append("&returnUrl=").append(URLEncoder.encode(url, "UTF-8"));
            if (target != null) {
                sb.append("&target=").append(URLEncoder.encode(target, "UTF-8"));
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /**
     * The part is named "photoFile", with its thumbnail as "thumbFile". An image that cannot be
     * read adds nothing.
     */
    public static MultipartEntityBuilder addMultipart(Context context, MultipartEntityBuilder builder, Image image) {
        if (builder == null || image == null || image.uri == null) {
            return builder;
        }
        Uri photo = image.uri;
        String type = context.getContentResolver().getType(photo);
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(photo.getPath());
        }
        if (type == null) {
            type = "image/jpeg";
        }
        String extension = SaybebeApplication.getSaybebeApplicationContext().getExtension(type);
        try {
            File file = new File(context.getCacheDir(), "image0." + extension);
            File thumb = new File(context.getCacheDir(), "thumb0." + extension);
            Bitmap bm;
            try (OutputStream os = new FileOutputStream(file); OutputStream ot = new FileOutputStream(thumb)) {
                bm = ImageUtil.resizeBitmap(context, photo, os, ot);
            }
            if (bm == null) {
                Log.d(TAG, " fail to resizeBitmap:");
                return builder;
            }
            builder.addPart("photoFile", new FileBody(file));
            builder.addPart("thumbFile", new FileBody(thumb));
        } catch (IOException e) {
            Log.printStackTraceByException(e);
        }
        return builder;
    }

    public static MultipartEntityBuilder addMultipart(Context context, MultipartEntityBuilder builder, Sound sound) {
        if (builder == null || sound == null || sound.uri == null) {
            return builder;
        }
        try {
            String type = MimeType.getMimeTypeFromUrl(context, sound.uri);
            InputStream is = context.getContentResolver().openInputStream(sound.uri);
            builder.addPart("voice", new InputStreamBody(is, (type == null) ? ContentType.DEFAULT_BINARY : ContentType.create(type), "voice"));
        } catch (IOException e) {
            Log.printStackTraceByException(e);
        }
        return builder;
    }

    /**
     * A null value adds nothing; the part is marked as UTF-8 JSON.
     */
    public static MultipartEntityBuilder addMultipart(MultipartEntityBuilder builder, String name, String value) {
        if (builder == null || value == null) {
            return builder;
        }
        builder.addTextBody(name, value, ContentType.create("application/json", "UTF-8"));
        return builder;
    }

    private static HttpPost newPost(String url, HttpEntity entity) {
        HttpPost post = new HttpPost(url);
        if (entity != null) {
            post.setEntity(entity);
        }
        return post;
    }

    /**
     * Sends the request with the session and returns the answer read into memory, renewing the
     * session once when reLogin is set and the server refuses it.
     */
    private static HttpResponse fetch(Context context, HttpRequestBase request, boolean reLogin) {
        boolean retried = false;
        while (true) {
            String sessionId = null;
            if (reLogin) {
                sessionId = SaybebeAccountManager.getJSessionId(context);
            } else {
                try {
                    sessionId = SaybebeAccountManager.getJSessionId(context);
                } catch (RuntimeException e) {
                    // no login: sent without a session
                }
            }
            if (sessionId != null) {
                request.setHeader("Cookie", sessionId);
            } else {
                request.removeHeaders("Cookie");
            }

            HttpResponse response;
            try (CloseableHttpResponse raw = getClient().execute(request)) {
                response = new BasicHttpResponse(raw.getStatusLine());
                response.setHeaders(raw.getAllHeaders());
                if (raw.getEntity() != null) {
                    ByteArrayEntity entity = new ByteArrayEntity(EntityUtils.toByteArray(raw.getEntity()));
                    Header contentType = raw.getEntity().getContentType();
                    if (contentType != null) {
                        entity.setContentType(contentType);
                    }
                    response.setEntity(entity);
                }
            } catch (IOException e) {
                throw new ServerException(request.getURI() + ": " + e);
            }

            if (reLogin && isSessionRefused(response)) {
                if (!retried && updateSessionId2(context, sessionId)) {
                    retried = true;
                    continue;
                }
                throw new InvalidSessionIdException(" session update was unsuccessful!");
            }
            return response;
        }
    }

    private static boolean isSessionRefused(HttpResponse response) {
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
            return true;
        }
        resultInfo info = resultInfoOf(textOf(response));
        return info != null && info.errCode != null && info.errCode.contains("0001");
    }

    private static String bodyOf(HttpResponse response) {
        int status = response.getStatusLine().getStatusCode();
        if (status < 200 || status >= 300) {
            throw new ServerException("HTTP " + status + ": " + textOf(response));
        }
        String body = textOf(response);
        return (body == null || body.isEmpty()) ? null : body;
    }

    private static String textOf(HttpResponse response) {
        if (response.getEntity() == null) {
            return null;
        }
        try {
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private static resultInfo resultInfoOf(String body) {
        if (body == null) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(body);
            if (!element.isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(element.getAsJsonObject().get("resultInfo"), resultInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The value of a stored login cookie ("NAME=value").
     */
    private static String cookieValue(String stored) {
        String pair = stored.split(";", 2)[0];
        int eq = pair.indexOf('=');
        return (eq >= 0) ? pair.substring(eq + 1).trim() : pair.trim();
    }
}
