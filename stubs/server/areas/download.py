"""Stand-in for the learning server's courseware files: what a courseware's Url points at, for
the web view, the player and the downloads for offline study (see ../README.md). A media file of
the player stand-in (stubs/cpp/player.cpp) is a header line "<format> <duration ms>
[<width>x<height>]" and the stream's bytes. Seed data: download.json beside this file."""
from server import route, DATA, NOTHING


@route("/download/file")
def courseware_file(p, s):
    body = DATA["downloads"].get(s["customer"], {}).get(p.get("id", ""))
    return {"result": NOTHING} if body is None else body.encode("utf-8")
