"""Writes each library's R class (its own R.txt entries, with the ids aapt gave the app)."""
import os, re, sys

app_txt, out_dir, libs_dir = sys.argv[1:4]

def read(path):
    entries = {}
    with open(path) as f:
        for line in f:
            kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
            entries[(rtype, name)] = (kind, value)
    return entries

ids = read(app_txt)
packages = {}
for lib in sorted(os.listdir(libs_dir)):
    base = os.path.join(libs_dir, lib)
    txt, manifest = os.path.join(base, 'R.txt'), os.path.join(base, 'AndroidManifest.xml')
    if not os.path.isfile(txt) or not os.path.isfile(manifest):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    types = packages.setdefault(package, {})
    for (rtype, name) in read(txt):
        if (rtype, name) in ids:
            types.setdefault(rtype, set()).add(name)
for package, types in packages.items():
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(types):
        lines.append('  public static final class %s {' % rtype)
        for name in sorted(types[rtype]):
            kind, value = ids[(rtype, name)]
            lines.append('    public static %s %s = %s;' % (kind, name, value))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')
