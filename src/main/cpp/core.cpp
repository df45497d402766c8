// Core of libmlplayer-jni (see core.h).
#include "core.h"
#include <curl/curl.h>
#include <filesystem>
#include <fstream>
#include <map>
#include <mutex>
#include <unordered_map>

namespace fs = std::filesystem;

std::string g_sid, g_customer, g_user;
bool g_offline = false;

// ---- handles ----
static std::mutex s_lock;
static std::unordered_map<int, Obj*> s_objs;
static int s_next = 0;

static jfieldID handleField(JNIEnv* e, jobject o) {
	jclass c = e->GetObjectClass(o);
	jfieldID f = e->GetFieldID(c, "mNativeObj", "I");
	e->DeleteLocalRef(c);
	if (!f) e->ExceptionClear();
	return f;
}

static int put(Obj* p) {
	std::lock_guard<std::mutex> g(s_lock);
	s_objs[++s_next] = p;
	return s_next;
}

void newObj(JNIEnv* e, jobject o, jobject weak) {
	Obj* p = new Obj;
	if (weak) {
		p->weak = e->NewGlobalRef(weak);
		jclass c = e->GetObjectClass(o);
		p->cls = (jclass)e->NewGlobalRef(c);
		e->DeleteLocalRef(c);
	}
	if (jfieldID f = handleField(e, o)) e->SetIntField(o, f, put(p));
}

void delObj(JNIEnv* e, jobject o) {
	jfieldID f = handleField(e, o);
	int h = f ? e->GetIntField(o, f) : 0;
	if (!h) return;
	Obj* p = nullptr;
	{
		std::lock_guard<std::mutex> g(s_lock);
		auto it = s_objs.find(h);
		if (it != s_objs.end()) { p = it->second; s_objs.erase(it); }
	}
	e->SetIntField(o, f, 0);
	if (!p) return;
	if (p->weak) e->DeleteGlobalRef(p->weak);
	if (p->cls) e->DeleteGlobalRef(p->cls);
	delete p;
}

Obj* obj(JNIEnv* e, jobject o) {
	static Obj scratch;
	jfieldID f = o ? handleField(e, o) : nullptr;
	int h = f ? e->GetIntField(o, f) : 0;
	std::lock_guard<std::mutex> g(s_lock);
	auto it = s_objs.find(h);
	if (it != s_objs.end()) return it->second;
	scratch = Obj();
	return &scratch;
}

jobject newPeer(JNIEnv* e, const char* cls, const json& bag) {
	jclass c = e->FindClass(cls);
	if (!c) return nullptr;
	Obj* p = new Obj;
	p->bag = bag;
	int h = put(p);
	jobject r = e->NewObject(c, e->GetMethodID(c, "<init>", "(I)V"), (jint)h);
	if (r) {
		if (jfieldID f = handleField(e, r)) e->SetIntField(r, f, h);
	} else {
		std::lock_guard<std::mutex> g(s_lock);
		s_objs.erase(h);
		delete p;
	}
	return r;
}

void post(JNIEnv* e, Obj* o, int what, int arg1, int arg2) {
	if (!o->cls || !o->weak) return;
	jmethodID m = e->GetStaticMethodID(o->cls, "callback", "(Ljava/lang/Object;III)V");
	if (!m) { e->ExceptionClear(); return; }
	e->CallStaticVoidMethod(o->cls, m, o->weak, what, arg1, arg2);
	if (e->ExceptionCheck()) { e->ExceptionDescribe(); e->ExceptionClear(); }
}

// ---- strings and bags ----
std::string jstr(JNIEnv* e, jstring s) {
	std::string r;
	if (!s) return r;
	jsize n = e->GetStringLength(s);
	const jchar* c = e->GetStringChars(s, nullptr);
	for (jsize i = 0; i < n; i++) {
		unsigned u = c[i];
		if (u >= 0xD800 && u < 0xDC00 && i + 1 < n && c[i + 1] >= 0xDC00 && c[i + 1] < 0xE000)
			u = 0x10000 + ((u - 0xD800) << 10) + (c[++i] - 0xDC00);
		if (u < 0x80) r += (char)u;
		else if (u < 0x800) { r += (char)(0xC0 | u >> 6); r += (char)(0x80 | (u & 0x3F)); }
		else if (u < 0x10000) { r += (char)(0xE0 | u >> 12); r += (char)(0x80 | (u >> 6 & 0x3F)); r += (char)(0x80 | (u & 0x3F)); }
		else { r += (char)(0xF0 | u >> 18); r += (char)(0x80 | (u >> 12 & 0x3F)); r += (char)(0x80 | (u >> 6 & 0x3F)); r += (char)(0x80 | (u & 0x3F)); }
	}
	e->ReleaseStringChars(s, c);
	return r;
}

jstring jnew(JNIEnv* e, const std::string& s) {
	std::u16string w;
	for (size_t i = 0; i < s.size();) {
		unsigned char b = s[i];
		int n = b < 0x80 ? 0 : b >= 0xF0 ? 3 : b >= 0xE0 ? 2 : b >= 0xC0 ? 1 : -1;
		unsigned u = n == 0 ? b : n == 1 ? b & 0x1F : n == 2 ? b & 0x0F : b & 0x07;
		bool ok = n >= 0 && i + n < s.size();
		for (int k = 1; ok && k <= n; k++) {
			unsigned char t = s[i + k];
			ok = (t & 0xC0) == 0x80;
			u = u << 6 | (t & 0x3F);
		}
		if (!ok) { w += u'\uFFFD'; i++; continue; }
		i += n + 1;
		if (u >= 0x10000) { u -= 0x10000; w += (char16_t)(0xD800 + (u >> 10)); w += (char16_t)(0xDC00 + (u & 0x3FF)); }
		else w += (char16_t)u;
	}
	return e->NewString((const jchar*)w.data(), (jsize)w.size());
}

std::string str(const json& v) {
	if (v.is_string()) return v.get<std::string>();
	return v.is_null() ? "" : v.dump();
}

int num(const json& v) {
	if (v.is_number()) return (int)v.get<double>();
	if (v.is_boolean()) return v.get<bool>();
	if (v.is_string()) return atoi(v.get<std::string>().c_str());
	return 0;
}

static const json& key(JNIEnv* e, jobject o, const char* k) {
	static const json none;
	json& b = obj(e, o)->bag;
	auto it = b.find(k);
	return it == b.end() ? none : *it;
}

jstring bagStr(JNIEnv* e, jobject o, const char* k) { return jnew(e, str(key(e, o, k))); }
jint bagInt(JNIEnv* e, jobject o, const char* k) { return num(key(e, o, k)); }
jboolean bagBool(JNIEnv* e, jobject o, const char* k) {
	const json& v = key(e, o, k);
	return v.is_string() ? v == "true" || num(v) != 0 : num(v) != 0;
}
jboolean bagSet(JNIEnv* e, jobject o, const char* k, const json& v) {
	obj(e, o)->bag[k] = v;
	return true;
}

jboolean copyItem(JNIEnv* e, const json& list, int i, jobject item) {
	if (i < 0 || i >= (int)list.size() || !item) return false;
	obj(e, item)->bag = list[i];
	return true;
}

// ---- settings ----
std::string dataDir(JNIEnv* e) {
	std::string r;
	jclass c = e->FindClass("com/soldenor/mlplayer/CMGlobal");
	if (!c) { e->ExceptionClear(); return r; }
	jmethodID gi = e->GetStaticMethodID(c, "getInstance", "()Lcom/soldenor/mlplayer/CMGlobal;");
	jmethodID gd = e->GetMethodID(c, "GetDataDir", "()Ljava/lang/String;");
	jobject g = gi && gd ? e->CallStaticObjectMethod(c, gi) : nullptr;
	jstring s = g && !e->ExceptionCheck() ? (jstring)e->CallObjectMethod(g, gd) : nullptr;
	if (e->ExceptionCheck()) e->ExceptionClear();
	else r = jstr(e, s);
	e->DeleteLocalRef(c);
	return r;
}

static std::string s_dir;
static bool s_loaded = false, s_defaults = false;
static std::map<std::string, std::string> s_def, s_user;

static bool readCfg(const std::string& file, std::map<std::string, std::string>& m) {
	std::ifstream in(file);
	std::string line;
	auto trim = [](std::string t) {
		t.erase(0, t.find_first_not_of(" \t\r"));
		t.erase(t.find_last_not_of(" \t\r") + 1);
		return t;
	};
	while (std::getline(in, line)) {
		size_t eq = line.find('=');
		if (eq != std::string::npos && trim(line)[0] != '#')
			m[trim(line.substr(0, eq))] = trim(line.substr(eq + 1));
	}
	return (bool)in.eof();
}

static void loadCfg(JNIEnv* e) {
	std::string d = dataDir(e);
	if (s_loaded && d == s_dir && s_defaults) return;
	if (!s_loaded || d != s_dir) {  // another files dir: another app, its own session
		g_sid.clear(), g_customer.clear(), g_user.clear();
		g_offline = false;
		s_user.clear();
		readCfg(d + "/settings.cfg", s_user);
	}
	s_def.clear();
	s_defaults = readCfg(d + "/mlplayer.cfg", s_def);
	s_dir = d;
	s_loaded = true;
}

std::string cfg(JNIEnv* e, const std::string& k) {
	loadCfg(e);
	auto it = s_user.find(k);
	if (it != s_user.end()) return it->second;
	it = s_def.find(k);
	return it == s_def.end() ? "" : it->second;
}

bool cfgSave(JNIEnv* e) {
	loadCfg(e);
	std::ofstream out(s_dir + "/settings.cfg");
	for (auto& kv : s_user) out << kv.first << '=' << kv.second << '\n';
	return (bool)out;
}

void cfgSet(JNIEnv* e, const std::string& k, const std::string& v) {
	loadCfg(e);
	s_user[k] = v;
	cfgSave(e);
}

// ---- HTTP ----
static size_t sink(char* p, size_t n, size_t m, void* out) {
	((std::string*)out)->append(p, n * m);
	return n * m;
}

// FNV-1a: names the cache file of a request; keeps offline passwords out of plain text
std::string hashText(const std::string& s) {
	unsigned long long h = 1469598103934665603ULL;
	for (unsigned char c : s) h = (h ^ c) * 1099511628211ULL;
	char b[20];
	snprintf(b, sizeof b, "%016llx", h);
	return b;
}

static int fetch(JNIEnv* e, bool get, const std::string& path, json params, std::string& body) {
	if (!g_sid.empty()) params["sid"] = g_sid;
	CURL* c = curl_easy_init();
	if (!c) return EUnknownError;
	std::string q;
	for (auto& kv : params.items()) {
		char* v = curl_easy_escape(c, str(kv.value()).c_str(), 0);
		q += (q.empty() ? "" : "&") + kv.key() + "=" + v;
		curl_free(v);
	}
	std::string url = cfg(e, "ServerUrl");
	while (!url.empty() && url.back() == '/') url.pop_back();
	url += "/" + path + (get && !q.empty() ? "?" + q : "");
	curl_easy_setopt(c, CURLOPT_URL, url.c_str());
	curl_easy_setopt(c, CURLOPT_PROXY, "");
	curl_easy_setopt(c, CURLOPT_NOSIGNAL, 1L);
	curl_easy_setopt(c, CURLOPT_CONNECTTIMEOUT, 5L);
	curl_easy_setopt(c, CURLOPT_TIMEOUT, 30L);
	curl_easy_setopt(c, CURLOPT_WRITEFUNCTION, sink);
	curl_easy_setopt(c, CURLOPT_WRITEDATA, &body);
	if (!get) curl_easy_setopt(c, CURLOPT_COPYPOSTFIELDS, q.c_str());
	CURLcode rc = curl_easy_perform(c);
	long status = 0;
	curl_easy_getinfo(c, CURLINFO_RESPONSE_CODE, &status);
	curl_easy_cleanup(c);
	if (rc == CURLE_OPERATION_TIMEDOUT) return ENetTimeout;
	if (rc != CURLE_OK) return ENetDisconnect;
	return status == 200 ? ESuccess : EProtocolFormatError;
}

int request(JNIEnv* e, const char* method, const std::string& path, json params, json& out) {
	bool get = std::string(method) == "GET";
	std::string cache = dataDir(e) + "/cache/" + hashText(g_customer + "/" + g_user + " " + path + "?" + params.dump()) + ".json";
	std::string body;
	int r = g_offline ? ENotSupportOffline : fetch(e, get, path, params, body);
	if (g_offline && get) {
		std::ifstream in(cache);
		if (!in) return ENotSupportOffline;
		body.assign(std::istreambuf_iterator<char>(in), {});
		r = ESuccess;
	}
	if (r != ESuccess) return r;
	out = json::parse(body, nullptr, false);
	if (!out.is_object() || !out.contains("result")) return EProtocolFormatError;
	r = num(out["result"]);
	if (r == ESuccess && get && !g_offline) {
		std::error_code ec;
		fs::create_directories(fs::path(cache).parent_path(), ec);
		std::ofstream(cache) << body;
	}
	return r;
}

int download(JNIEnv* e, const std::string& path, json params, const std::string& file) {
	if (g_offline) return ENotSupportOffline;
	std::string body;
	int r = fetch(e, true, path, params, body);
	if (r == ESuccess) {
		std::ofstream out(file, std::ios::binary);
		out << body;
		if (!out) r = EUnknownError;
	}
	return r;
}

// ---- lists ----
static const int kPageSize = 10;

static void fetchPage(JNIEnv* e, Obj* p, int page) {
	json q = p->params, r;
	q["page"] = page;
	q["size"] = kPageSize;
	int res = request(e, "GET", p->path, q, r);
	if (res == ESuccess) {
		if (page == 1) p->items = json::array();
		for (auto& it : r.value("items", json::array())) p->items.push_back(it);
		p->total = r.contains("total") ? num(r["total"]) : (int)p->items.size();
		if (r.contains("heads")) p->heads = r["heads"];
		p->page = page;
		if (p->items.empty()) res = ENothing;
	}
	post(e, p, WUpdateFinish, res);
}

bool listRequest(JNIEnv* e, jobject o, const std::string& path, json params) {
	Obj* p = obj(e, o);
	p->path = path;
	p->params = params;
	fetchPage(e, p, 1);
	return true;
}

bool listMore(JNIEnv* e, jobject o) {
	Obj* p = obj(e, o);
	if (p->path.empty() || (int)p->items.size() >= p->total) return false;
	fetchPage(e, p, p->page + 1);
	return true;
}

bool bagRequest(JNIEnv* e, jobject o, const std::string& path, json params) {
	Obj* p = obj(e, o);
	json r;
	int res = request(e, "GET", path, params, r);
	if (res == ESuccess) {
		r.erase("result");
		p->bag = r;
	}
	post(e, p, WUpdateFinish, res);
	return true;
}

// ---- files by URL ----
std::string serverUrl(JNIEnv* e, const std::string& url) {
	if (url.empty() || url.find("://") != std::string::npos) return url;
	std::string base = cfg(e, "ServerUrl");
	while (!base.empty() && base.back() == '/') base.pop_back();
	return base + (url[0] == '/' ? "" : "/") + url;
}

std::string fileBase64(const std::string& path) {
	static const char* abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	std::ifstream in(path, std::ios::binary);
	std::string b((std::istreambuf_iterator<char>(in)), std::istreambuf_iterator<char>()), r;
	for (size_t i = 0; i < b.size(); i += 3) {
		unsigned n = (unsigned char)b[i] << 16 | (i + 1 < b.size() ? (unsigned char)b[i + 1] << 8 : 0) | (i + 2 < b.size() ? (unsigned char)b[i + 2] : 0);
		for (size_t k = 0; k < 4; k++) r += k <= b.size() - i ? abc[n >> (18 - 6 * k) & 63] : '=';
	}
	return r;
}

struct GetState {
	CURL* c;
	const std::function<void(const char*, size_t)>* out;
	const std::function<bool(long long, long long)>* more;
	std::string refusal;
	long long got = 0;
};

static size_t getChunk(char* p, size_t n, size_t m, void* u) {
	GetState* s = (GetState*)u;
	char* type = nullptr;
	curl_easy_getinfo(s->c, CURLINFO_CONTENT_TYPE, &type);
	if (type && std::string(type).rfind("application/json", 0) == 0) s->refusal.append(p, n * m);
	else (*s->out)(p, n * m), s->got += n * m;
	return n * m;
}

static int getProgress(void* u, curl_off_t total, curl_off_t, curl_off_t, curl_off_t) {
	GetState* s = (GetState*)u;
	return (*s->more)(s->got, total) ? 0 : 1;
}

int getUrl(const std::string& url, const std::function<void(const char*, size_t)>& out,
	const std::function<bool(long long, long long)>& more) {
	GetState s{curl_easy_init(), &out, &more};
	if (!s.c) return EUnknownError;
	curl_easy_setopt(s.c, CURLOPT_URL, url.c_str());
	curl_easy_setopt(s.c, CURLOPT_PROXY, "");
	curl_easy_setopt(s.c, CURLOPT_NOSIGNAL, 1L);
	curl_easy_setopt(s.c, CURLOPT_CONNECTTIMEOUT, 5L);
	curl_easy_setopt(s.c, CURLOPT_WRITEFUNCTION, getChunk);
	curl_easy_setopt(s.c, CURLOPT_WRITEDATA, &s);
	curl_easy_setopt(s.c, CURLOPT_NOPROGRESS, 0L);
	curl_easy_setopt(s.c, CURLOPT_XFERINFOFUNCTION, getProgress);
	curl_easy_setopt(s.c, CURLOPT_XFERINFODATA, &s);
	CURLcode rc = curl_easy_perform(s.c);
	long status = 0;
	curl_easy_getinfo(s.c, CURLINFO_RESPONSE_CODE, &status);
	curl_easy_cleanup(s.c);
	if (rc == CURLE_ABORTED_BY_CALLBACK) return EUnknownError;
	if (rc == CURLE_OPERATION_TIMEDOUT) return ENetTimeout;
	if (rc != CURLE_OK) return ENetDisconnect;
	if (status == 404) return ENothing;
	if (status != 200) return EProtocolFormatError;
	if (s.refusal.empty()) return ESuccess;
	json r = json::parse(s.refusal, nullptr, false);
	int res = r.is_object() ? num(r["result"]) : 0;
	return res ? res : EProtocolFormatError;
}
