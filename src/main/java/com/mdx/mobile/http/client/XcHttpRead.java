/*
 * Runs one HTTP GET or POST per call through Apache HttpClient and hands the response to a
 * subclass's read override, which turns it into the typed result T. Each public get or post first
 * calls init, which builds a pooled client with gzip request and response interceptors and a
 * cookie store shared by all instances. The request then goes through sendRequest, which retries
 * failures and accepts or redirects by status code. Each call's finally shuts the client down and
 * sets httpclient to null, so init must run before sendRequest on every call. intermit aborts the
 * pending request from another thread and sets the stop flag.
 */
package com.mdx.mobile.http.client;

import com.google.protobuf.GeneratedMessage;

import com.lidroid.xutils.http.client.entity.GZipDecompressingEntity;
import com.mdx.mobile.Frame;
import com.mdx.mobile.http.file.FilePar;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.tasks.CanIntermit;
import com.mdx.mobile.tasks.MException;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 基于HttpClient的http访问 httpclient底层为socket
 * 
 */
public abstract class XcHttpRead<T> implements CanIntermit {

	/**
	 * Static, so every instance and every request shares these cookies; init puts the store into
	 * each instance's localContext.
	 */
	protected static final CookieStore cookieStore = new BasicCookieStore();
	private static final int DEFAULT_RETRY_TIMES = 3;
	/**
	 * Represents an HTTP header accept encoding field.
	 */
	private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	private static final String ENCODING_GZIP = "gzip";
	public static final String MULTIPART_FORM_DATA = "multipart/form-data";
	/**
	 * Count of failed attempts passed to the retry handler; init resets it, but a redirect
	 * followed inside sendRequest keeps adding to the same count.
	 */
	private int retriedTimes = 0;
	private com.lidroid.xutils.http.callback.HttpRedirectHandler httpRedirectHandler;
	protected DefaultHttpClient httpclient;
	protected HttpPost httpost;
	protected HttpGet httpget;
	/**
	 * One context per instance, reused across its requests, which carries the shared cookie store
	 * into each execute call.
	 */
	protected HttpContext localContext = new BasicHttpContext();
	/**
	 * Set by intermit, cleared by init and read through isStop.
	 */
	protected boolean stop = false;

	/**
	 * GET
	 * 
	 * 
	 * @param url
	 * @param params
	 *            参数
	 * @return 读取结果
	 * @throws MException
	 */
	public T get(String url, String[][] params) throws MException {
		return get(url, params, null);
	}

	/**
	 * GET
	 * 
	 * 
	 * @param url
	 * @param params
	 *            参数
	 * @param body
	 *            未使用
	 * @return 读取结果
	 * @throws MException
	 */
	public T get(String url, String[][] params, Object body) throws MException {
		// The result of init is ignored here; the call matters because it creates httpclient,
		// which sendRequest and the finally block use.
		init(url, params);
		T result = null;
		// Parameters go into the query string, so the same params array is sent in the URL and
		// also handed to read.
		url = getFullUrl(url, params);
		MLog.D("get:" + url);
		try {
			httpget = new HttpGet(url);
			HttpResponse response = sendRequest(httpget);
			result = read(response, url, params);
		} catch (final MException ex) {
			MLog.D(ex);
			throw ex;
		} catch (final Exception ex) {
			MLog.D(ex);
			// Any failure that is not already an MException is logged and rethrown as
			// MException(98), so callers only need to handle one exception type.
			throw new MException(98);
		} finally {

			// Shutting down the manager closes every pooled connection after each call, and
			// httpclient is cleared, so a later init on this instance builds a new client.
			final ClientConnectionManager mgr = httpclient
					.getConnectionManager();
			mgr.shutdown();
			httpclient = null;
		}
		return result;
	}

	public T post(String url, String[][] params) throws MException {
		init(url, params);
		T result = null;
		// Only the log line shows params in the URL; the request itself goes to the bare url with
		// params in a form body.
		MLog.D("post:" + getFullUrl(url, params));
		try {
			httpost = new HttpPost(url);
			if (params != null) {
				final List<NameValuePair> ps = new ArrayList<NameValuePair>();
				for (final String[] p : params) {
					// Rows with fewer than two entries are skipped, and entries after index 1 are
					// ignored.
					if (p.length >= 2) {
						ps.add(new BasicNameValuePair(p[0], p[1]));
					}
				}
				// With params null no entity is set, so the POST is sent with an empty body.
				httpost.setEntity(new UrlEncodedFormEntity(ps, "UTF-8"));
			}
			HttpResponse response = sendRequest(httpost);
			result = read(response, url, params);
		} catch (final MException ex) {
			MLog.D(ex);
			throw ex;
		} catch (final Exception ex) {
			MLog.D(ex);
			throw new MException(98);
		} finally {
			final ClientConnectionManager mgr = httpclient
					.getConnectionManager();
			mgr.shutdown();
			httpclient = null;
		}
		return result;
	}

	/**
	 * 请求并读取返回结果
	 * 
	 * @param url
	 * @param params
	 * @param body
	 * @return
	 * @throws MException
	 */
	public T post(String url, String[][] params, Object body)
			throws MException {
		T result = null;
		try {
			// With no body this falls back to the form-encoded post. That post shuts down the
			// manager and clears the client in its own finally, so this finally finds none.
			if (body == null) {
				result = post(url, params);
			} else {
				init(url, params);
				MLog.D("post:" + getFullUrl(url, params));
				httpost = new HttpPost(url);
				// Files or bytes go out as multipart parts, with params added as extra text parts.
				httpost.setEntity(getEntity(params, body));
				HttpResponse response = sendRequest(httpost);
				result = read(response, url, params);
			}
		} catch (final MException ex) {
			MLog.D(ex);
			throw ex;
		} catch (final Exception ex) {
			MLog.D(ex);
			throw new MException(98);
		} finally {
			if (httpclient != null) {
				final ClientConnectionManager mgr = httpclient
						.getConnectionManager();
				mgr.shutdown();
				httpclient = null;
			}
		}
		return result;
	}

	/**
	 * Builds the multipart entity: each element of a List body becomes a part, a single body
	 * becomes one part, and each params row with at least two entries becomes a text part typed as
	 * application/json.
	 */
	private HttpEntity getEntity(String[][] params, Object body) {
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		if (body instanceof List) {
			for (Object part : (List) body) {
				getContentBody(entityBuilder, part);
			}
		} else {
			getContentBody(entityBuilder, body);
		}
		if (params != null) {
			for (final String[] p : params) {
				if (p.length >= 2) {
					entityBuilder.addTextBody(p[0], p[1],
							ContentType.APPLICATION_JSON);

				}
			}
		}
		return entityBuilder.build();
	}

	/**
	 * A FilePar is unwrapped to its object and its paramid; other bodies use the part name
	 * "files". Only File and byte[] values add a part, and anything else is silently dropped.
	 */
	private void getContentBody(MultipartEntityBuilder entityBuilder,
			Object body) {
		String paramid = "files";
		if (body instanceof FilePar) {
			FilePar par = (FilePar) body;
			body = par.object;
			paramid = par.paramid;
		}
		ContentBody contentBody = null;

		if (body instanceof File) {
			final File f = (File) body;
			contentBody = new FileBody(f);
		} else if (body instanceof byte[]) {
			final byte[] f = (byte[]) body;
			// Byte arrays are sent with the fixed file name "file".
			contentBody = new ByteArrayBody(f, "file");
		}
		if (contentBody != null) {
			entityBuilder.addPart(paramid, contentBody);
		}
	}

	/**
	 * Subclass hook run at the start of init; returning non-null makes init skip client setup and
	 * the state reset.
	 */
	protected T onInit(String url, String[][] params) {
		return null;
	}

	protected T onInit(String url, final GeneratedMessage.Builder<?> builder) {
		return null;
	}

	/**
	 * onInit may return a result that replaces the request; callers here ignore that value and go
	 * on to send anyway. The client is built lazily, once per request
	 * (each request's finally shuts it down and clears it).
	 */
	protected T init(String url, String[][] params) {
		T result = onInit(url, params);
		if (result == null) {
			if (httpclient == null) {
				localContext.setAttribute(ClientContext.COOKIE_STORE,
						cookieStore);
				final HttpParams httpParams = new BasicHttpParams();
				// Waits at most 1000 ms for a pooled connection; the pool allows 10 connections
				// per route and 10 in total.
				ConnManagerParams.setTimeout(httpParams, 1000);
				HttpConnectionParams.setSoTimeout(httpParams, Frame.SoTimeOut);
				HttpConnectionParams.setConnectionTimeout(httpParams,
						Frame.ConnectionTimeOut);
				ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
						new ConnPerRouteBean(10));
				ConnManagerParams.setMaxTotalConnections(httpParams, 10);
				HttpConnectionParams.setTcpNoDelay(httpParams, true);
				HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
				// 设置http版本
				HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
				final SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				schemeRegistry
						.register(new Scheme("https", SSLSocketFactory
								.getSocketFactory(), 443));

				final ClientConnectionManager manager = new ThreadSafeClientConnManager(
						httpParams, schemeRegistry);
				httpclient = new DefaultHttpClient(manager, httpParams);
				httpclient.setHttpRequestRetryHandler(new RetryHandler(
						DEFAULT_RETRY_TIMES));
				// Asks for gzip on every request unless the request already carries an
				// Accept-Encoding header.
				httpclient.addRequestInterceptor(new HttpRequestInterceptor() {
					public void process(HttpRequest request, HttpContext context)
							throws org.apache.http.HttpException, IOException {
						if (!request.containsHeader(HEADER_ACCEPT_ENCODING)) {
							request.addHeader(HEADER_ACCEPT_ENCODING,
									ENCODING_GZIP);
						}

					}
				});

				// When the response's Content-Encoding lists gzip, the entity is wrapped in a
				// decompressing one, so read always sees plain bytes.
				httpclient.addResponseInterceptor(new HttpResponseInterceptor() {
					public void process(HttpResponse response,
							HttpContext context) throws org.apache.http.HttpException, IOException {
						final HttpEntity entity = response.getEntity();
						if (entity == null) {
							return;
						}
						final Header encoding = entity.getContentEncoding();
						if (encoding != null) {
							for (HeaderElement element : encoding
									.getElements()) {
								if (element.getName().equalsIgnoreCase(
										ENCODING_GZIP)) {
									response.setEntity(new GZipDecompressingEntity(
											response.getEntity()));
									return;
								}
							}
						}
					}

				});
			}
			// Clears a cancel flag left by an earlier intermit so the new request is not seen as
			// stopped, and the retries counted by earlier requests.
			stop = false;
			retriedTimes = 0;
			result = null;
		}
		return result;
	}

	/**
	 * Same client setup as the String[][] init except that onInit receives a protobuf builder; a
	 * change to one copy has to be repeated in the other.
	 */
	protected T init(String url, final GeneratedMessage.Builder<?> builder) {
		T result = onInit(url, builder);
		if (result == null) {
			if (httpclient == null) {
				localContext.setAttribute(ClientContext.COOKIE_STORE,
						cookieStore);
				final HttpParams httpParams = new BasicHttpParams();
				ConnManagerParams.setTimeout(httpParams, 1000);
				HttpConnectionParams.setSoTimeout(httpParams, Frame.SoTimeOut);
				HttpConnectionParams.setConnectionTimeout(httpParams,
						Frame.ConnectionTimeOut);
				ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
						new ConnPerRouteBean(10));
				ConnManagerParams.setMaxTotalConnections(httpParams, 10);
				HttpConnectionParams.setTcpNoDelay(httpParams, true);
				HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
				// 设置http版本
				HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
				final SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				schemeRegistry
						.register(new Scheme("https", SSLSocketFactory
								.getSocketFactory(), 443));

				final ClientConnectionManager manager = new ThreadSafeClientConnManager(
						httpParams, schemeRegistry);
				httpclient = new DefaultHttpClient(manager, httpParams);
				httpclient.setHttpRequestRetryHandler(new RetryHandler(
						DEFAULT_RETRY_TIMES));
				httpclient.addRequestInterceptor(new HttpRequestInterceptor() {
					public void process(HttpRequest request, HttpContext context)
							throws org.apache.http.HttpException, IOException {
						if (!request.containsHeader(HEADER_ACCEPT_ENCODING)) {
							request.addHeader(HEADER_ACCEPT_ENCODING,
									ENCODING_GZIP);
						}

					}
				});

				httpclient.addResponseInterceptor(new HttpResponseInterceptor() {
					public void process(HttpResponse response,
							HttpContext context) throws org.apache.http.HttpException, IOException {
						final HttpEntity entity = response.getEntity();
						if (entity == null) {
							return;
						}
						final Header encoding = entity.getContentEncoding();
						if (encoding != null) {
							for (HeaderElement element : encoding
									.getElements()) {
								if (element.getName().equalsIgnoreCase(
										ENCODING_GZIP)) {
									response.setEntity(new GZipDecompressingEntity(
											response.getEntity()));
									return;
								}
							}
						}
					}

				});
			}
			stop = false;
			retriedTimes = 0;
			result = null;
		}
		return result;
	}

	/**
	 * 得到一个完整的url
	 * 
	 * @param url
	 *            基础url
	 * @param ps
	 *            参数
	 * @return 完整的url
	 */
	public String getFullUrl(final String url, final String[][] ps) {
		final StringBuffer sb = new StringBuffer();
		sb.append(url);
		if (ps != null && ps.length > 0) {
			if (url.indexOf("?") < 0) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			for (int i = 0; i < ps.length; i++) {
				final String[] p = ps[i];
				if (p.length > 1) {
					// The one-argument URLEncoder.encode uses the platform default charset,
					// whereas the POST form entity uses UTF-8.
					sb.append(URLEncoder.encode(p[0]) + "="
							+ URLEncoder.encode(p[1]));
				}
				// The separator is added whenever this is not the last row, even if the row was
				// skipped for having fewer than two entries.
				if (i < ps.length - 1) {
					sb.append("&");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Default returns null; subclasses override it to turn the response into T, and get and post
	 * return that value.
	 */
	public T read(HttpResponse response, String url, String[][] ms)
			throws MException {

		return null;
	}

	public T read(HttpResponse response, String url,
			final GeneratedMessage.Builder<?> builder) throws MException {

		return null;
	}

	/**
	 * 取消请求
	 */
	public void intermit() {
		// Aborts whichever request fields are set, and stop becomes true only if one was. The
		// fields are not cleared after a request, so calling this after a finished call still sets
		// stop.
		try {
			if (httpost != null) {
				httpost.abort();
				stop = true;
			}
			if (httpget != null) {
				httpget.abort();
				stop = true;
			}
		} catch (final Exception e) {
			MLog.D(e);
		}
	}

	public boolean isStop() {
		return stop;
	}

	/**
	 * 请求，失败时按重试策略重新请求
	 * 
	 * @param request
	 *            请求
	 * @return 响应
	 * @throws MException
	 */
	public HttpResponse sendRequest(final HttpUriRequest request)
			throws MException {
		// Loops until a response is returned or the retry handler refuses. Every failure,
		// including non-IOExceptions and MExceptions from status handling, increments retriedTimes
		// and is passed to the handler as an IOException.
		HttpRequestRetryHandler retryHandler = httpclient
				.getHttpRequestRetryHandler();
		IOException exception = null;
		while (true) {
			try {
				// handleResponse throws MException for non-2xx statuses; that is caught below, so
				// error statuses are retried like network failures.
				return handleResponse(httpclient.execute(request, localContext));
			} catch (UnknownHostException e) {
				exception = e;
				retriedTimes++;
				if (!retryHandler.retryRequest(exception, retriedTimes,
						localContext)) {
					break;
				}
			} catch (IOException e) {
				exception = e;
				retriedTimes++;
				if (!retryHandler.retryRequest(exception, retriedTimes,
						localContext)) {
					break;
				}
			} catch (NullPointerException e) {
				// The handler takes only IOExceptions, so other throwables are wrapped, with the
				// original kept as the cause.
				exception = new IOException(e.getMessage());
				exception.initCause(e);
				retriedTimes++;
				if (!retryHandler.retryRequest(exception, retriedTimes,
						localContext)) {
					break;
				}
			} catch (MException e) {
				exception = new IOException(e.getMessage());
				exception.initCause(e);
				retriedTimes++;
				if (!retryHandler.retryRequest(exception, retriedTimes,
						localContext)) {
					break;
				}
			} catch (Throwable e) {
				exception = new IOException(e.getMessage());
				exception.initCause(e);
				retriedTimes++;
				if (!retryHandler.retryRequest(exception, retriedTimes,
						localContext)) {
					break;
				}
			}
		}
		// Reached only after the handler refuses; the last failure's message is carried into
		// MException(98).
		throw new MException(98, exception.getMessage());
	}

	/**
	 * Returns a 2xx response unchanged, follows a 301 or 302, and turns any other status into
	 * MException(98) with the code in the message.
	 */
	private HttpResponse handleResponse(HttpResponse response)
			throws MException, IOException {
		if (response == null) {
			throw new MException(98, "response is null");
		}
		final StatusLine status = response.getStatusLine();
		final int statusCode = status.getStatusCode();
		MLog.D("statusCode" + statusCode);
		if (statusCode >= 200 && statusCode < 300) {
			return response;
		} else if (statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
			if (httpRedirectHandler == null) {
				// Created on the first redirect and then reused by this instance.
				httpRedirectHandler = new com.lidroid.xutils.http.callback.DefaultHttpRedirectHandler();
			}
			HttpRequestBase request = httpRedirectHandler
					.getDirectRequest(response);
			// Following the redirect recurses into sendRequest, which shares retriedTimes; if the
			// handler yields no request, null is returned, and read receives null.
			return request != null ? sendRequest(request) : null;
		} else if (statusCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
			// A 416 gets its own message because a range request beyond the end of the file means
			// the download is already complete.
			throw new MException(98, "statusCode" + statusCode
					+ "maybe the file has downloaded completely");
		} else {
			throw new MException(98, "statusCode" + statusCode
					+ status.getReasonPhrase());
		}
	}
}
