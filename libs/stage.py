# Staging fixes for Debian's aapt 1 (API 29 framework), made on copies under target/stage only.
import os, re, sys

if sys.argv[1] == '--nav':  # R.navigation: the graphs keep the ids aapt gave them as xml
    r = sys.argv[2]; s = open(r).read()
    names = [f[:-4] for f in os.listdir('../src/main/res/navigation')] if os.path.isdir('../src/main/res/navigation') else []
    xml = re.search(r'public static final class xml \{(.*?)\n    \}', s, re.S).group(1)
    fields = ''.join(re.findall(r'(\n\s+public static final int (?:%s)=0x[0-9a-f]+;)' % '|'.join(names), xml)) if names else ''
    s = s.rstrip()[:-1] + '    public static final class navigation {' + fields + '\n    }\n}\n'
    open(r, 'w').write(s)
    sys.exit()

stage, dirs = sys.argv[1], sys.argv[2:]
app = dirs[-1]
types = {}
for d in dirs:
    for sub in os.listdir(d):
        t = sub.split('-')[0]
        for f in os.listdir(os.path.join(d, sub)):
            p = os.path.join(d, sub, f)
            if not f.endswith('.xml'):
                if t != 'values': types.setdefault(t, f.split('.')[0])
                continue
            s = open(p, encoding='utf-8').read(); o = s
            s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
            if t == 'values':
                s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
                s = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', s)
                s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', s)
                for m in re.finditer(r'<(\w+)\s+name="([^"]+)"', s):
                    k, n = m.group(1), m.group(2)
                    if k == 'item':
                        tm = re.search(r'type="(\w+)"', s[m.start():s.find('>', m.start())])
                        k = tm.group(1) if tm else None
                    if k in ('string-array', 'integer-array'): k = 'array'
                    if k in ('declare-styleable', 'eat-comment', 'public', 'skip', 'enum', 'flag', 'attr', None) or n.startswith('android:'): continue
                    types.setdefault(k, n)
            else:
                s = re.sub(r'"@id/', '"@+id/', s)
                types.setdefault(t, f[:-4])
            if s != o: open(p, 'w', encoding='utf-8').write(s)
# aapt 1 wants attr at type 0x01 unless that slot stays empty: the app pins its types in public.xml,
# every other type gets a free slot here.
pub = open(os.path.join(app, 'values', 'public.xml')).read() if os.path.exists(os.path.join(app, 'values', 'public.xml')) else ''
pinned = {m.group(1): int(m.group(2), 16) for m in re.finditer(r'type="(\w+)"[^>]*id="0x7f([0-9a-f]{2})', pub)}
used = set(pinned.values()) | {1}
free = (i for i in range(2, 0x30) if i not in used)
out = ['<attr name="android_lStar" format="float"/>']
for t, n in sorted(types.items()):
    if t not in pinned:
        out.append('<public type="%s" name="%s" id="0x7f%02x0000"/>' % (t, n, next(free)))
os.makedirs(os.path.join(app, 'values'), exist_ok=True)
open(os.path.join(app, 'values', 'zz_staged.xml'), 'w').write('<resources>\n%s\n</resources>\n' % '\n'.join(out))
