#!/usr/bin/env python3
"""Stand-in for the learning server that the app's native library (libmlplayer-jni) talks to.

One JSON protocol for every area: GET|POST /<area>/<action> with query or form parameters and,
after login, the session id `sid`. Replies are {"result": 0, ...} with the codes of the app's
IMCommon.TResult; lists are {"result": 0, "total": N, "items": [...]}, paged by `page` (from 1)
and `size`, with item keys named as the Java getters (GetTitle -> "Title"). The data is seeded
from data.json beside this file and kept in memory while the server runs. README.md lists the
endpoints.

    python3 stubs/server/server.py --port N   (0 picks a free port; the first line out is "PORT <n>")
"""
import argparse
import glob
import importlib
import json
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

# IMCommon.TResult
SUCCESS, WRONG_PASSWORD, KICKED, USER_OR_PASS, USER_DISABLED, NOTHING = 0, -1, -4, -10, -13, 4

sys.modules.setdefault("server", sys.modules[__name__])  # area modules import this one as `server`
HERE = os.path.dirname(os.path.abspath(__file__))
ROUTES = {}  # "/area/action" -> (handler(params, session), needs a session)
DATA = {}
SESSIONS = {}  # sid -> {"customer": code, "username": name}


def route(path, session=True):
    def add(fn):
        ROUTES[path] = (fn, session)
        return fn
    return add


def page(items, p):
    size = max(int(p.get("size") or 10), 1)
    n = max(int(p.get("page") or 1), 1)
    return {"result": SUCCESS, "total": len(items), "items": items[(n - 1) * size:n * size]}


def user_of(s):
    return DATA["users"][s["customer"]][s["username"]]


# ---- login ----
@route("/login/enterprise", session=False)
def enterprise(p, s):
    e = DATA["enterprises"].get(p.get("ID", ""))
    return {"result": SUCCESS, "ID": p["ID"], "Title": e["Title"], "Slogan": e["Slogan"]} if e else {"result": NOTHING}


@route("/login/login", session=False)
def login(p, s):
    customer, name = p.get("CustomerCode", ""), p.get("UserName", "")
    user = DATA["users"].get(customer, {}).get(name)
    if user is None:
        return {"result": USER_OR_PASS}
    if user["password"] != p.get("Password"):
        return {"result": WRONG_PASSWORD}
    if user.get("disabled"):
        return {"result": USER_DISABLED}
    sid = secrets.token_hex(16)
    SESSIONS[sid] = {"customer": customer, "username": name}
    return {"result": SUCCESS, "sid": sid, "UserId": user["Uid"],
            "ResetPasswordEnabled": DATA["enterprises"].get(customer, {}).get("ResetPasswordEnabled", True)}


@route("/login/logout")
def logout(p, s):
    SESSIONS.pop(p["sid"], None)
    return {"result": SUCCESS}


# ---- the main screen ----
@route("/category/list")
def categories(p, s):
    tree = DATA["categories"].get(s["customer"], [])
    return {"result": SUCCESS, "total": len(tree), "items": tree}


@route("/myinfo/get")
def myinfo(p, s):
    # the Me menu's badges count the lists that they open
    counts = {k: ROUTES[path][0]({}, s)["total"] for k, path in
              (("PositionCourseCount", "/browser/position"), ("Studyrecord", "/content/history"))}
    return {"result": SUCCESS, **{k: v for k, v in user_of(s).items() if k not in ("password", "disabled")}, **counts}


# ---- app update ----
@route("/update/download")
def update(p, s):
    return DATA["update"]["package"].encode("utf-8")


class Handler(BaseHTTPRequestHandler):
    def answer(self, body):
        fn_session = ROUTES.get(urlparse(self.path).path)
        if fn_session is None:
            self.send_error(404)
            return
        p = {k: v[-1] for k, v in parse_qs(urlparse(self.path).query, keep_blank_values=True).items()}
        p.update({k: v[-1] for k, v in parse_qs(body, keep_blank_values=True).items()})
        fn, needs_session = fn_session
        session = SESSIONS.get(p.get("sid", ""))
        reply = {"result": KICKED} if needs_session and session is None else fn(p, session)
        data = reply if isinstance(reply, bytes) else json.dumps(reply, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/octet-stream" if isinstance(reply, bytes) else "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.answer("")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8"))

    def log_message(self, fmt, *args):
        if self.server.verbose:
            sys.stderr.write("server: " + fmt % args + "\n")


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=8080)
    ap.add_argument("--data", default=os.path.join(HERE, "data.json"))
    ap.add_argument("--verbose", action="store_true")
    args = ap.parse_args()
    with open(args.data, encoding="utf-8") as f:
        DATA.update(json.load(f))
    # Each area of the app has its own module (areas/<area>.py, its routes) and seed data
    # (areas/<area>.json, top-level keys of its own).
    sys.path.insert(0, HERE)
    for path in sorted(glob.glob(os.path.join(HERE, "areas", "*.json"))):
        with open(path, encoding="utf-8") as f:
            DATA.update(json.load(f))
    for path in sorted(glob.glob(os.path.join(HERE, "areas", "*.py"))):
        importlib.import_module("areas." + os.path.basename(path)[:-3])
    httpd = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    httpd.daemon_threads = True
    httpd.verbose = args.verbose
    print("PORT %d" % httpd.server_address[1], flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
