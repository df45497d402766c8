"""Stand-in for the learning server's content: the course and news lists of the category tree
(data.json "content"), a course with its coursewares, items by id or by mark, ratings, comments
with likes and replies, favourites, the study history and the pictures the items show (see
../README.md). Seed data: content.json beside this file."""
import base64
import itertools
import time

from server import route, page, DATA, SUCCESS, NOTHING, user_of

DUPLICATE = -14  # IMCommon.TResult EDuplicaterating
CLASS = {"Enablecomment": True, "Enabledownload": True, "Enablerating": True, "PV": 0, "Credit": ""}
_ids = itertools.count(100)


def _of(s, key):
    return DATA[key].setdefault(s["customer"], {})


def _mine(s, key):
    return _of(s, key).setdefault(s["username"], [])


def _all(s):
    """Every item of the customer by ID: those of the category lists and the coursewares."""
    out = {}
    for cid, group in list(DATA["content"].get(s["customer"], {}).items()) + [("", DATA["coursewares"].get(s["customer"], []))]:
        for i in group:  # a news item's set is its channel
            out.setdefault(i["ID"], dict({"SetID": cid} if i["Flag"] == "news" else {}, **i))
    return out


def _wares(s, course):
    return [i for i in _all(s).values() if i.get("Model") == 1 and i.get("SetID") == course]


def _thread(s, flag, key):
    return _of(s, "comments").setdefault(flag + "/" + key, [])


def _shown(s, i):
    """The item as this user sees it: counts, their rating and what they studied."""
    out = dict(CLASS, Url="/download/file?id=" + i["ID"])
    out.update(i)
    out.update(_of(s, "classes").get(i["ID"], {}))
    rated = _of(s, "ratings").get(i["ID"], [])
    out["PV"] += len(rated)
    out["IsRated"] = s["username"] in rated
    out["VC"] = i.get("VC", 0) + _of(s, "views").get(i["ID"], 0)
    out["Commentcount"] = len(_thread(s, i["Flag"], i["ID"]))
    if i["Flag"] == "course":
        out["Coursewarecount"] = len(_wares(s, i["ID"] if i.get("Model") == 0 else i.get("SetID")))
        out["IsLearned"] = i["ID"] in _mine(s, "history")
    return out


def _studied(s, i, count=True):
    history = _mine(s, "history")
    if i["ID"] in history:
        history.remove(i["ID"])
    history.insert(0, i["ID"])
    if count:
        views = _of(s, "views")
        views[i["ID"]] = views.get(i["ID"], 0) + 1


def _one(s, iid, flag, count=True):
    i = _all(s).get(iid)
    if i is None or i["Flag"] != flag:
        return {"result": NOTHING}
    _studied(s, i, count)
    return {"result": SUCCESS, "total": 1, "items": [_shown(s, i)]}


# ---- lists ----
@route("/browser/list")
def browse(p, s):
    items = [_shown(s, i) for i in DATA["content"].get(s["customer"], {}).get(p.get("id", ""), [])]
    reply = page([i for i in items if i.get("Flag", "") == p.get("type", i.get("Flag", ""))], p)
    reply["heads"] = [i for i in items if i.get("IsHeadItem")]
    return reply


@route("/browser/position")
def position_courses(p, s):
    position = user_of(s).get("Position")
    return page([_shown(s, i) for i in _all(s).values()
                 if i["Flag"] == "course" and position in i.get("Positions", [])], p)


@route("/browser/mark")
def marked(p, s):
    return page([_shown(s, i) for i in _all(s).values() if p.get("id") and i.get("MarkID") == p.get("id")], p)


@route("/browser/news")
def news(p, s):
    return _one(s, p.get("id", ""), "news")


@route("/browser/courseware")
def courseware(p, s):
    return _one(s, p.get("id", ""), "course")


@route("/course/detail")
def course(p, s):
    i = _all(s).get(p.get("id", ""))
    if i is None or i["Flag"] != "course" or i.get("Model") != 0:
        return {"result": NOTHING}
    _studied(s, i)
    return {"result": SUCCESS, "class": _shown(s, i), "total": len(_wares(s, i["ID"])),
            "items": [_shown(s, w) for w in _wares(s, i["ID"])]}


@route("/content/item")
def item(p, s):
    reply = _one(s, p.get("id", ""), p.get("flag", ""), count=False)
    return {"result": reply["result"], "item": reply["items"][0]} if "items" in reply else reply


@route("/content/history")
def history(p, s):
    items = _all(s)
    return page([_shown(s, items[i]) for i in _mine(s, "history") if i in items], p)


@route("/content/rate")
def rate(p, s):
    if p.get("id") not in _all(s):
        return {"result": NOTHING}
    rated = _of(s, "ratings").setdefault(p["id"], [])
    if s["username"] in rated:
        return {"result": DUPLICATE}
    rated.append(s["username"])
    return {"result": SUCCESS}


@route("/content/image", session=False)
def image(p, s):
    data = DATA["images"].get(p.get("name", ""))
    return {"result": NOTHING} if data is None else base64.b64decode(data)


# ---- comments: one thread per item, "<flag>/<courseware id or item id>" ----
def _comment(s, c):
    users = DATA["users"][s["customer"]]
    out = {"ID": c["ID"], "Comment": c["Comment"], "Datetime": c["Datetime"],
           "FullName": users.get(c["user"], {}).get("FullName", c["user"]),
           "HeadImage": users.get(c["user"], {}).get("Headimage", "")}
    if "replies" in c:
        out.update(pv=len(c["likes"]), IsLiked=s["username"] in c["likes"], reply=len(c["replies"]),
                   items=[_comment(s, r) for r in c["replies"][:2]])
    return out


def _new(s, text):
    return {"ID": "cm%d" % next(_ids), "user": s["username"], "Comment": text,
            "Datetime": time.strftime("%Y-%m-%d %H:%M")}


def _find(s, flag, cid):
    return next((c for key, t in _of(s, "comments").items() if key.startswith(flag + "/")
                 for c in t if c["ID"] == cid), None)


@route("/comment/list")
def comments(p, s):
    return page([_comment(s, c) for c in _thread(s, p.get("flag", ""), p.get("cwid") or p.get("id", ""))], p)


@route("/comment/send")
def send(p, s):
    thread = _thread(s, p.get("flag", ""), p.get("cwid") or p.get("id", ""))
    thread.insert(0, dict(_new(s, p.get("text", "")), likes=[], replies=[]))
    return {"result": SUCCESS, "Commentcount": len(thread)}


@route("/comment/like")
def like(p, s):
    c = _find(s, p.get("flag", ""), p.get("cid", ""))
    if c is None:
        return {"result": NOTHING}
    if s["username"] in c["likes"]:
        return {"result": DUPLICATE}
    c["likes"].append(s["username"])
    return {"result": SUCCESS, "item": _comment(s, c)}


@route("/comment/replies")
def replies(p, s):
    c = _find(s, p.get("flag", ""), p.get("cid", ""))
    return {"result": NOTHING} if c is None else page([_comment(s, r) for r in c["replies"]], p)


@route("/comment/reply")
def reply(p, s):
    c = _find(s, p.get("flag", ""), p.get("cid", ""))
    if c is None:
        return {"result": NOTHING}
    c["replies"].append(_new(s, p.get("text", "")))
    return {"result": SUCCESS}


# ---- favourites: the user's item ids, newest first, at most favoriteLimit ----
@route("/favorite/list")
def favorites(p, s):
    items = _all(s)
    mine = [_shown(s, items[i]) for i in _mine(s, "favorites") if i in items]
    return {"result": SUCCESS, "total": len(mine), "items": mine}


@route("/favorite/add")
def favorite(p, s):
    mine = _mine(s, "favorites")
    i = _all(s).get(p.get("id", ""))
    if i is None or i["Flag"] != p.get("flag"):
        return {"result": NOTHING}
    code = 1 if i["ID"] in mine else 2 if len(mine) >= DATA["favoriteLimit"] else 0
    if code == 0:
        mine.insert(0, i["ID"])
    return {"result": SUCCESS, "code": code}


@route("/favorite/remove")
def unfavorite(p, s):
    mine = _mine(s, "favorites")
    if p.get("id") not in mine:
        return {"result": NOTHING}
    mine.remove(p["id"])
    return {"result": SUCCESS}
