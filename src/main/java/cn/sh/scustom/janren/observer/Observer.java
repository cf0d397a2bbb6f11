/*
 * Keeps a registry from action string to listeners and calls every registered listener when that
 * action is notified. Listeners are keyed by class name, so at most one object per class is held
 * for a given action.
 */
package cn.sh.scustom.janren.observer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Observer
{
	private static Observer instance = new Observer();
	private Map<String, Map<String, Observered>> maps = new HashMap<String, Map<String, Observered>>();

	private Observer()
	{
	}

	public static Observer getInstance()
	{
		return instance;
	}
	
	public void addObservered(Observered observerd,String observeredAction)
	{
		//判断数据
		Map<String,Observered> map=maps.get(observeredAction);
		//处理关系
		if(null==map)
		{
			map=new HashMap<String, Observered>();
		}
		// A second object of a class already registered for this action is ignored, and the first
		// one stays.
		if(!map.containsKey(observerd.getClass().getName()))
		{
			map.put(observerd.getClass().getName(), observerd);
		}
		maps.put(observeredAction, map);
		
	}
	
	public void notifyObservedAction(String observeredAction)
	{
		Map<String,Observered> map=maps.get(observeredAction);
		//处理关系
		if(null !=map)
		{
			Iterator<Map.Entry<String, Observered>> it = map.entrySet().iterator();
			while (it.hasNext())
			{
				Map.Entry<String, Observered> entry = it.next();
				if(null != entry.getValue())
				{
					entry.getValue().notifyObservedAction(observeredAction);
				}
			}
		}
	}
	
	public void removeObservered(Observered observerd,String observeredAction)
	{
		//判断数据
		Map<String,Observered> map=maps.get(observeredAction);
		//处理关系
		if(null!=map)
		{
			// Removal matches by class name, so the entry goes even if a different object of that
			// class was the one registered.
			map.remove(observerd.getClass().getName());
		}
		
	}

}
