"""Stand-in for the learning server's search: searches the server's own content (DATA["content"]),
a key matching an item's title or one of its tags (`Tag`, "a|b"); hot keys are the tags and the
keys searched (Q&A: its categories' titles and the questions' keys searched), the most searched
first; course keys are the course categories."""
from server import route, page, DATA, SUCCESS
from areas.content import _shown

HOT_KEYS = 16  # per kind; the search screen shows them eight to a page


def tags(item):
    return [t.strip() for t in item.get("Tag", "").split("|") if t.strip()]


def content(customer, ids=None):
    seen, out = set(), []
    for cid, items in DATA["content"].get(customer, {}).items():
        for i in items:
            if (ids is None or cid in ids) and i.get("ID") not in seen:
                seen.add(i.get("ID"))
                out.append(i)
    return out


def of_type(items, kind):
    # a kind the content has (course, news) narrows the search, any other searches all content
    flags = {i.get("Flag") for i in items}
    return [i for i in items if i.get("Flag") == kind] if kind in flags else items


@route("/search/list")
def search(p, s):
    key = p.get("key", "").strip().lower()
    found = [i for i in of_type(content(s["customer"]), p.get("type", ""))
             if key and (key in i.get("Title", "").lower() or any(key in t.lower() for t in tags(i)))]
    if found:
        counts = DATA["searchCounts"].setdefault(s["customer"], {}).setdefault(p.get("type", ""), {})
        counts[key] = counts.get(key, 0) + 1
    return page([_shown(s, i) for i in found], p)


def category_ids(nodes, cid, inside=False):
    ids = set()
    for n in nodes:
        hit = inside or n.get("ID") == cid
        if hit:
            ids.add(n.get("ID"))
        ids |= category_ids(n.get("items", []), cid, hit)
    return ids


@route("/search/category")
def category(p, s):
    ids = category_ids(DATA["categories"].get(s["customer"], []), p.get("id", ""))
    return page([_shown(s, i) for i in content(s["customer"], ids) if i.get("Flag") == p.get("type")], p)


@route("/search/coursekeys")
def course_keys(p, s):
    return page([{"ID": c["ID"], "Title": c["Title"], "Flag": "course"}
                 for top in DATA["categories"].get(s["customer"], []) if top.get("Type") == "course"
                 for c in top.get("items", [])], p)


@route("/search/hotkeys")
def hot_keys(p, s):
    reply = {"result": SUCCESS}
    for kind in ("course", "news", "qa"):
        searched = DATA["searchCounts"].get(s["customer"], {}).get(kind, {})
        tagged = {}
        for t in [t for i in content(s["customer"]) if i.get("Flag") == kind for t in tags(i)] + [
                c.get("CategoryTitle", "") for c in DATA.get("qa_categories", {}).get(s["customer"], []) if kind == "qa"]:
            tagged[t.lower()] = tagged.get(t.lower(), 0) + 1
        keys = set(searched) | set(tagged)
        reply[kind] = sorted(keys, key=lambda k: (-searched.get(k, 0), -tagged.get(k, 0), k))[:HOT_KEYS]
    return reply
